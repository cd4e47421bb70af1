/*
 * Drives a SurfaceView's drawing from one dedicated render thread per window attachment.
 * setRenderer stores the renderer and starts the thread once. Later calls such as onPause,
 * onResume, requestRender, setRenderMode and queueEvent only change flags or queue work under the
 * thread's monitor, then wake it. The thread's loop runs queued events and sleeps while it must
 * wait, then calls the renderer's onDrawFrame outside the lock. Detaching stops and joins the
 * thread; reattaching starts a fresh one that keeps the old render mode.
 */
package com.baidu.mapcomnaplatform.comapi.map;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class VulkanRenderControl implements RenderControl{

    /**
     * The render thread reads and clears this under its own monitor on each loop pass. It starts
     * true, so the first pass counts as a size change.
     */
    private boolean sizeChanged;
    /**
     * Held weakly; getWidth and getHeight fall back to 0 once the view has been cleared.
     */
    private WeakReference<SurfaceView> surfaceView;
    /**
     * Null until setRenderer is called. onResume, onPause, setRenderMode, getRenderMode,
     * requestRender and queueEvent all dereference it, so they need setRenderer first. A reattach
     * replaces it with a new thread.
     */
    private VkThread renderThread;
    private int debugFlags;

    /**
     * Handed to every VkThread this control creates as its owner reference.
     */
    private final WeakReference<VulkanRenderControl> weakSelf = new WeakReference<>(this);

    protected SurfaceRenderer renderer = null;
    /**
     * onDetachedFromWindow sets this and onAttachedToWindow clears it. A reattach restarts
     * rendering only when it is true and a renderer exists.
     */
    protected boolean wasDetached;


    public VulkanRenderControl(SurfaceView view){
        sizeChanged = true;
        surfaceView = new WeakReference<>(view);
    }
    /**
     * Needs the view to still be reachable. VkThread's constructor calls this to get the holder
     * whose surface it wraps.
     */
    public SurfaceHolder getSurfaceHolder(){
        return this.surfaceView.get().getHolder();
    }
    @Override
    public RenderTypes.ViewType getViewType() {
        return RenderTypes.ViewType.VULKAN;
    }

    @Override
    public int getWidth() {
        View v = surfaceView.get();
        if(v != null){
            return v.getWidth();
        }
        return 0;
    }

    @Override
    public int getHeight() {
        View v = surfaceView.get();
        if(v != null){
            return v.getHeight();
        }
        return 0;
    }

    @Override
    public void setDebugFlags(int debugFlags) {
        this.debugFlags = debugFlags;
    }

    @Override
    public int getDebugFlags() {
        return this.debugFlags;
    }

    @Override
    public void onResume() {
        this.renderThread.resumeRendering();
    }

    @Override
    public void onPause() {
        this.renderThread.pause();
    }

    @Override
    public Bitmap captureImageFromSurface(int x, int y, int w, int h, Object context, Bitmap.Config config) {
        return null;
    }

    @Override
    public void setRenderer(SurfaceRenderer renderer) {
        // Throws if a thread already exists, so a renderer can be set only once per instance. The
        // renderer is stored before the thread is built because the thread's constructor copies
        // control.renderer.
        checkNotStarted();
        this.renderer = renderer;
        this.renderThread = new VkThread(weakSelf);
        this.renderThread.start();

    }

    @Override
    public void setRenderMode(int renderMode) {
        this.renderThread.setRenderMode(renderMode);
    }

    @Override
    public int getRenderMode() {
        return this.renderThread.getRenderMode();
    }

    @Override
    public void requestRender() {
        this.renderThread.requestRender();
    }

    private void checkNotStarted(){
        if(this.renderThread != null){
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
    }

    @Override
    public void queueEvent(Runnable r) {
        this.renderThread.queueEvent(r);
    }

    @Override
    public void onAttachedToWindow() {
        // The previous thread has already been told to exit and was joined in
        // onDetachedFromWindow, so its render mode is read back and applied to the new thread.
        // Mode 1 is the thread's default and needs no call.
        if (wasDetached && renderer != null) {
            int renderMode = 1;
            if (renderThread != null) {
                renderMode = renderThread.getRenderMode();
            }
            renderThread = new VkThread(weakSelf);
            if (renderMode != 1) {
                renderThread.setRenderMode(renderMode);
            }
            renderThread.start();
        }
        wasDetached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        if (renderThread != null) {
            // requestExit blocks until the render loop has returned, so the caller waits for any
            // frame in progress.
            renderThread.requestExit();
        }
        wasDetached = true;
    }

    /**
     * Owns the render loop. Most of its flags are read and written under this thread object's
     * monitor, which also serves as the wait/notify channel between callers and the loop.
     */
    class VkThread extends Thread {


        private boolean exited = false;
        private boolean paused;

        private int width = 0;
        private int height = 0;
        /**
         * With 1 the loop draws on every pass; with 0 it draws only after requestRender.
         * setRenderMode accepts only these two values.
         */
        private int renderMode = 1;
        /**
         * Starts true, so a thread in mode 0 still draws one frame once it is allowed to.
         */
        private boolean renderRequested = true;
        private WeakReference<VulkanRenderControl> owner;

        /**
         * Copies the owner's renderer and surface holder at construction, so the owner must
         * already have a renderer and a live view. The native window handle comes from the
         * holder's current surface.
         */
        public VkThread(WeakReference<VulkanRenderControl> ownerRef) {
            owner = ownerRef;
            VulkanRenderControl control = ownerRef.get();
            renderer = control.renderer;
            holder = control.getSurfaceHolder();
            nativeWindow = VulkanDetect.getNativeWindow(holder.getSurface());

            setPriority(MAX_PRIORITY);
        }

        public void run() {
            setName("VkThread " + getId());
            try {
                renderLoop();
            } catch (InterruptedException e) {
                // An interrupted wait ends the thread after the trace is printed.
                e.printStackTrace();
            }
        }

        private void renderLoop() throws InterruptedException {


            try {
                boolean tellRendererSurfaceCreated = false;
                boolean tellRendererSurfaceChanged = false;

                while (!exited) {
                    int h= 0, w = 0;
                    boolean needStart = false;
                    boolean sizeChanged;
                    Runnable r;

                    synchronized (this) {
                        // Runs queued events in order while still holding the monitor, so a caller
                        // of queueEvent blocks until they finish.
                        while ((r = pollEvent()) != null) {
                            r.run();
                        }

                        // A pause seen at the start of a pass marks the next draw as a restart,
                        // which forces the created and changed flags below.
                        if (paused) {
                            needStart = true;
                        }
                        // Waits are looped because notifyAll wakes the loop for any flag change.
                        // Events that arrive during a wait run right after each wake.
                        while (shouldWait()) {
                            // Other waiters are notified once per stretch of not-ready surface;
                            // surfaceNotified prevents repeated notifications.
                            if (!surfaceReady && !surfaceNotified) {
                                surfaceNotified = true;
                                notifyAll();
                            }
                            wait();
                            while ((r = pollEvent()) != null) {
                                r.run();
                            }
                        }
                        // shouldWait returns false on exit, so this check is what actually stops
                        // the loop.
                        if (exited) {
                            return;
                        }

                        // Shared state is snapshotted under the lock so the draw below can run
                        // with consistent values without holding the monitor.
                        sizeChanged = VulkanRenderControl.this.sizeChanged;
                        w = width;
                        h = height;
                        VulkanRenderControl.this.sizeChanged = false;
                        renderRequested = false;
                        // A surface that becomes ready after that notification counts as a size
                        // change, and the marker is cleared.
                        if (surfaceReady && surfaceNotified) {
                            sizeChanged = true;
                            surfaceNotified = false;
                        }
                    }
                    if (needStart) {
                        tellRendererSurfaceCreated = true;
                        sizeChanged = true;
                    }
                    if (sizeChanged) {
                        tellRendererSurfaceChanged = true;
                    }


                    if (tellRendererSurfaceCreated || surfaceRecreated.get()) {
                        tellRendererSurfaceCreated = false;
                        surfaceRecreated.set(false);
                    }
                    if (tellRendererSurfaceChanged) {
                        tellRendererSurfaceChanged = false;
                    }

                    // The finish callback is taken and cleared before the draw. It runs only right
                    // after a drawn frame; with a zero size it is cleared without running.
                    Runnable drawFinishedRunnable = null;
                    if (finishDrawingRunnable != null) {
                        drawFinishedRunnable = finishDrawingRunnable;
                        finishDrawingRunnable = null;
                    }

                    // onDrawFrame runs outside the monitor, so callers of requestRender, pause or
                    // queueEvent don't wait for a frame to finish.
                    if (w > 0 && h > 0) {
                        renderer.onDrawFrame(this);
                        if (drawFinishedRunnable != null) {
                            drawFinishedRunnable.run();
                        }
                    }
                }
            } finally {
                Log.i("VulkanSurfaceView", "destroySurface");
            }
        }

        /**
         * Example: not paused, surface ready, 1080x1920, mode 0 and no request returns true. A
         * requestRender call makes it false for one pass, because the loop clears renderRequested.
         */
        private boolean shouldWait(){
            if (exited) {
                return false;
            }else if (paused || (!surfaceReady)) {
                return true;
            } else if (width <= 0 || height <= 0|| !(renderRequested || renderMode == 1)) {
                return true;
            }else{
                return false;
            }
        }


        public void setRenderMode(int renderMode) {
            // Any value other than 0 or 1 throws IllegalArgumentException before state changes.
            // Switching to 1 wakes the loop so it can resume continuous drawing without a request.
            if (!((0 <= renderMode)
                    && (renderMode <= 1))) {
                throw new IllegalArgumentException("renderMode");
            }
            synchronized (this) {
                this.renderMode = renderMode;
                if (renderMode == 1) {
                    notifyAll();
                }
            }
        }

        public int getRenderMode() {
            synchronized (this) {
                return renderMode;
            }
        }

        public void requestRender() {
            synchronized (this) {
                renderRequested = true;
                notifyAll();
            }
        }

        public void pause() {
            synchronized (this) {
                // No notify is needed here: the loop sees paused on its next wait check and waits.
                paused = true;
            }
        }

        public void resumeRendering() {
            synchronized (this) {
                paused = false;
                notifyAll();
            }
        }

        /**
         * Must not be called from the render thread itself, since join would then wait on its own
         * thread forever. If the join is interrupted, the interrupt flag is restored so the caller
         * can see it.
         */
        public void requestExit() {
            synchronized (this) {
                exited = true;
                notifyAll();
            }
            try {
                join();
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }

        /**
         * Events run in the order they were queued, at the start of the next loop pass, or as soon
         * as the waiting loop wakes.
         */
        public void queueEvent(Runnable r) {
            synchronized (this) {
                eventQueue.add(r);
                notifyAll();
            }
        }

        /**
         * Called from the loop while the monitor is already held; re-entering the same lock is
         * allowed.
         */
        private Runnable pollEvent() {
            synchronized (this) {
                if (eventQueue.size() > 0) {
                    return eventQueue.remove(0);
                }
                return null;
            }
        }


        private boolean surfaceReady = false;
        private boolean surfaceNotified;

        private SurfaceRenderer renderer;
        private SurfaceHolder holder;
        private ArrayList<Runnable> eventQueue = new ArrayList<>();
        private Runnable finishDrawingRunnable;
        private AtomicBoolean surfaceRecreated = new AtomicBoolean(false);
        private long nativeWindow = 0;
    }
}
