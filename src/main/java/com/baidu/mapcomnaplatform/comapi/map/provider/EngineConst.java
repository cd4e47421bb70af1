/*
 * Holds the string keys for overlay route animation options: whether to animate, delay, duration,
 * start and end values, and the easing curve.
 */
package com.baidu.mapcomnaplatform.comapi.map.provider;

public class EngineConst {

    public interface OVERLAY_KEY {
        /**
         * 是否需要执行动画
         */
        public final static String IS_NEED_ROUTE_ANIMATE = "isNeedRouteAnimate";
        /**
         * 延迟执行时间
         */
        public final static String DELAY_TIME = "delayTime";
        /**
         * 执行时长
         */
        public final static String DURATION_TIME = "durationTime";
        /**
         * 动画起点值
         */
        public final static String START_VALUE = "startValue";
        /**
         * 动画终点值
         */
        public final static String END_VALUE = "endValue";
        /**
         * 插值器
         */
        public final static String EASING_CURVE = "easingCurve";

    }

}
