package com.baidu.map.mecp.route.model;

/**
 * One traffic news item: its text and the page that RouteApi.launchTrafficFeedPage opens.
 */
public class TrafficFeedInfo {

    private String content;// 资讯内容
    private String url;// 资讯页面

    public TrafficFeedInfo(String content, String url) {
        this.content = content;
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
