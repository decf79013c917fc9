/*
 * Shows icon barrages that scroll right to left across this ViewGroup and keeps new ones coming on
 * a timer. addBarrage inflates a child, places it and runs a 20 s linear animator whose updates
 * relayout the child each frame through updateBarrage; the child is removed when the animation
 * ends. Each animated barrage asks BarrageHandler for a follow-up, and each follow-up adds a
 * non-edge barrage with the same icon and re-arms itself, so one call keeps the stream going until
 * detach.
 */
package com.pelmezo.recording2text.view.danmaku

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.alvaza.R
import java.lang.ref.WeakReference

class LooperBarrageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Width from the last onMeasure; non-edge barrages enter at this x, and every barrage travels
     * its own width plus this distance. It stays 0 until measured.
     */
    private var viewWidth = 0
    private val handler = BarrageHandler(this)

    /**
     * Nested rather than inner, and holds the view only weakly, so queued messages do not keep the
     * view alive; a collected view turns the message into a no-op.
     */
    private class BarrageHandler(looperBarrageView: LooperBarrageView) :
        Handler(Looper.getMainLooper()) {
        private val viewRef: WeakReference<LooperBarrageView>

        init {
            viewRef = WeakReference(looperBarrageView)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                val looperBarrageView = viewRef.get()
                if (looperBarrageView == null) {
                    return
                }
                val bean = msg.obj as BarrageBean
                looperBarrageView.addBarrage(BarrageBean(bean.iconRes,false,false))
                // Passing the original bean back keeps the icon for every follow-up. This also
                // replaces the 4300 ms message that addBarrage just queued: a first barrage at t=0
                // gives a follow-up at 4.3 s, then one every 12 s.
                scheduleBarrage(bean, 12000)
            }
        }

        fun scheduleBarrage(bean: BarrageBean, delay: Long) {
            // Dropping pending what=0 messages first keeps at most one follow-up queued.
            removeMessages(0)
            val message = Message()
            message.what = 0
            message.obj = bean
            sendMessageDelayed(message, delay)
        }
    }

    /**
     * 动画
     */
    private fun animateBarrage(barrageView: View, bean: BarrageBean) {
        // Unspecified specs give the icon's natural size, which sets both the child bounds and the
        // travel distance.
        barrageView.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val barrageWidth = barrageView.measuredWidth
        val measuredHeight = barrageView.measuredHeight
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 20000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { animation ->
            updateBarrage(barrageWidth, this, bean, barrageView, measuredHeight, animation)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                Log.d(TAG, "onAnimationCancel ")
                animator.cancel()
                removeView(barrageView)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animator.cancel()
                Log.d(TAG, "onAnimationEnd ")
                removeView(barrageView)
            }
        })

        // Added before layout so the child is attached; the explicit layout places it before the
        // first frame, since onLayout positions nothing.
        addView(barrageView)
        if (bean.startAtEdge) {
            barrageView.layout(0, 0, barrageWidth, measuredHeight)
        } else {
            val i = viewWidth
            barrageView.layout(i, 0, barrageWidth + i, measuredHeight)
        }
        animator.start()
        handler.scheduleBarrage(bean, 4300)
    }

    private fun createBarrageView(bean: BarrageBean): View {
        //这里可以根据实际的业务需求进行自定义
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.barrage_item, null, false)
        val barrage = inflate.findViewById<ImageView>(R.id.image)!!
        barrage.setImageResource(bean.iconRes)
        return inflate
    }

    private fun layoutBarrage(
        child: View,
        startPosition: Int,
        translation: Int,
        childWidth: Int,
        childHeight: Int
    ) {
        child.layout(startPosition - translation, 0, startPosition - translation + childWidth, childHeight)
    }

    /**
     * 添加弹幕
     */
    fun addBarrage(bean: BarrageBean) {
        Log.d(TAG, "addBarrageItem $bean")
        animateBarrage(createBarrageView(bean), bean)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Taken from the offered spec, not the measured width, so the parent's offer sets the
        // entry point and travel distance.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
    }

    //布局无关紧要
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}

    // Off the window no barrage comes again; the running ones end and remove themselves.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeMessages(0)
    }

    companion object {
        private const val TAG = "BarrageViewContainer"

        /**
         * Kept in the companion with the container passed in; viewWidth is read on every frame, so
         * a re-measure mid-flight changes the rest of the path.
         */
        private fun updateBarrage(
            barrageWidth: Int,
            container: LooperBarrageView,
            bean: BarrageBean,
            barrageView: View,
            height: Int,
            animation: ValueAnimator
        ) {
            val animatoFraction = animation.animatedFraction
            // With viewWidth 1080 and barrageWidth 120, fraction 0.5 gives translation 600, so a
            // non-edge child spans 480 to 600; at fraction 1 it spans -120 to 0, just past the
            // left edge.
            val translation =
                ((barrageWidth + container.viewWidth) * animatoFraction).toInt()
            if (bean.startAtEdge) {
                container.layoutBarrage(barrageView, 0, translation, barrageWidth, height)
            } else {
                container.layoutBarrage(
                    barrageView,
                    container.viewWidth,
                    translation,
                    barrageWidth,
                    height
                )
            }
        }
    }
}
