/*
 * Supplies a VulkanRenderControl for this view, always passing itself as the view and ignoring the
 * requested view type.
 */
package com.baidu.mapcomnaplatform.comapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class VulkanSurfaceView extends RenderSurfaceView{
    public VulkanSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RenderControl createRenderControl(RenderTypes.ViewType viewType) {
        return new VulkanRenderControl(this);
    }
}
