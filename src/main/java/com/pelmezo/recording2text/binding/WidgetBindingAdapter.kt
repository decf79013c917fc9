/*
 * Sets view state from plain values: backgrounds, text colors, formatted counts, visibility,
 * icons, margins and animations. Each function acts only on the views and items it receives. Every
 * function is @JvmStatic, so Java callers reach it as a static method of the object without its
 * INSTANCE. Most functions pick one of two or more resources from a flag or an index and apply it.
 * Several fill a string resource through String.format. The object itself holds no state;
 * bindTranslateAnimation reads and writes flags on the TranslateItem it is given.
 */
package com.pelmezo.recording2text.binding

import android.animation.Animator
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.pelmezo.recording2text.data.items.LanguageBean
import com.pelmezo.recording2text.file.viewholder.TranslateItem
import com.pelmezo.recording2text.module.main.util.ToolsAnimUtil
import com.pelmezo.recording2text.module.record.view.RecordButton
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.setDpMargins
import com.pelmezo.recording2text.util.touch.startHideAnimation
import com.pelmezo.recording2text.util.touch.startShowAnimation
import com.pelmezo.recording2text.view.TextHighlighter
import com.pelmezo.recording2text.view.VoiceLineView
import com.pelmezo.recording2text.view.textView.TextSpacingHelper
import com.mobile.auth.R

/**
 * 通用UI控件 DataBinding Adapter
 * 
 * 包含文本设置、图片加载、视图状态切换等通用UI绑定逻辑
 */
object WidgetBindingAdapter {

    /**
     * 按选中状态切换背景
     * @param view 目标ImageView
     * @param isSelected 是否选中
     */
    @JvmStatic
    fun bindSelectedBackground(view: ImageView, isSelected: Boolean) {
        // The flag is stored on the view first and then read back, so the view's selected state
        // and its background always agree after this call.
        view.isSelected = isSelected
        if (view.isSelected) {
            view.setBackgroundResource(R.drawable.bg_item_selected)
        } else {
            view.setBackgroundResource(R.drawable.bg_item_unselected)
        }
    }

    /**
     * 设置文本总数量
     * @param view 目标TextView
     * @param a 数量a
     * @param b 数量b
     */
    @JvmStatic
    fun bindTextNumPair(view: TextView, a: Int, b: Int) {
        // String.format fills the template in argument order, a first and b second, using the
        // default locale.
        val msg: String = view.resources.getString(R.string.format_text_num_2)
        view.text = String.format(msg, a, b)
    }

    /**
     * isRecording wins over isPause: with both true the stop drawable is shown. The start drawable
     * appears only when both are false.
     */
    @JvmStatic
    fun bindRecorderButton(view: ImageView, isRecording: Boolean,isPause:Boolean) {
        Logger.logWtf("WidgetBindingAdapter","bindRecorderBtn $isRecording $isPause")
        when {
            isRecording -> view.setBackgroundResource(R.drawable.ic_stop_record)
            isPause -> view.setBackgroundResource(R.drawable.record_btn_bg_pause)
            else -> view.setBackgroundResource(R.drawable.ic_start_record)
        }
    }

    /**
     * 按选中状态切换文字颜色
     * @param view 目标TextView
     * @param isSelected 是否选中
     */
    @JvmStatic
    fun bindSelectedTextColor(view: TextView, isSelected: Boolean) {
        // As in bindSelectedBackground, the flag is stored on the view before being read back to
        // choose the color.
        view.isSelected = isSelected
        if (view.isSelected) {
            view.setTextColor(Color.parseColor("#1675FE"))
        } else {
            view.setTextColor(Color.parseColor("#333333"))
        }
    }

    @JvmStatic
    fun bindRecorderButtonText(view: TextView, isRecording: Boolean) {
        Logger.logWtf("WidgetBindingAdapter","bindRecorderBtn $isRecording ")
        if (isRecording) {
            // Each change of isRecording swaps the whole text resource. There is no paused label
            // here, unlike bindRecorderButton.
            view.setText(R.string.end_recording)
        } else {
            view.setText(R.string.start_recording)
        }
    }

    /**
     * Both branches format the same day count, and only the template depends on isExpired. The
     * count's decimal text, such as "3" for 3 days, is passed to TextHighlighter as the part to
     * highlight.
     */
    @JvmStatic
    fun bindVipReminder(view: TextView, isExpired:Boolean,daysUntilExpiration: Long) {
        val highlight = daysUntilExpiration.toString()
        val tips: String
        if (isExpired) {
            Logger.logWtf("WidgetBindingAdapter","已过期%d天")
            val template = view.context.getString(R.string.vip_reminder_format_2)
            tips = String.format(template, daysUntilExpiration)
        } else {
            Logger.logWtf("WidgetBindingAdapter","$%d天过期")
            val template = view.context.getString(R.string.vip_reminder_format_1)
            tips = String.format(template, daysUntilExpiration)
        }
        view.setText(
            TextHighlighter.highlight(
                Color.parseColor("#FFFCB5"),
                tips,
                highlight
            )
        )
    }

    /**
     * Enabled and selected always take the same value, so a selector keyed on either state sees
     * one flag.
     */
    @JvmStatic
    fun setEnabledAndSelected(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.isSelected = enabled
    }

    /**
     * 设置全屏背景样式
     * @param view 目标View
     * @param isFullScreen 是否全屏
     */
    @JvmStatic
    fun bindFullScreenBackground(view: View, isFullScreen: Boolean) {
        Logger.logWtf("WidgetBindingAdapter","isFullScreen $isFullScreen")
        if (isFullScreen) {
            view.setBackgroundResource(R.drawable.bg_bottom_full_screen)
        } else {
            view.setBackgroundResource(R.drawable.bg_bottom_half_screen)
        }
    }

    @JvmStatic
    fun bindAccentTextColor(view: TextView, isAccent: Boolean) {
        if (isAccent) {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.colorAccent))
        } else {
            view.setTextColor(Color.parseColor("#9397AC"))
        }
    }

    /**
     * Only the tab whose position equals selectPosition plays its Lottie animation, and the others
     * show their static selector drawable. A position outside 0 to 3 leaves the view untouched.
     * For example, selectPosition 2 with position 2 plays the translation animation, while
     * position 0 sets selector_home.
     */
    @JvmStatic
    fun bindNavMenuIcon(view: LottieAnimationView, selectPosition: Int, position: Int) {
        Logger.logWtf("WidgetBindingAdapter","navMenu selectPosition:$selectPosition position:$position")
        val isSelected = selectPosition == position
        when (position) {
            0 -> if (isSelected) {
                ToolsAnimUtil.playLottie(view, R.raw.pelmezo_voice_main)
            } else {
                view.setImageResource(R.drawable.selector_home)
            }
            1 -> if (isSelected) {
                ToolsAnimUtil.playLottie(view, R.raw.file_index)
            } else {
                view.setImageResource(R.drawable.selector_file)
            }
            2 -> if (isSelected) {
                ToolsAnimUtil.playLottie(view, R.raw.translation)
            } else {
                view.setImageResource(R.drawable.selector_translation)
            }
            3 -> if (isSelected) {
                ToolsAnimUtil.playLottie(view, R.raw.voice_clone)
            } else {
                view.setImageResource(R.drawable.selector_voice_persona)
            }
        }
    }

    /**
     * 设置文本数量
     * @param view 目标TextView
     * @param number 数量
     */
    @JvmStatic
    fun bindTextNumA(view: TextView, number: Int) {
        val msg: String = view.resources.getString(R.string.format_text_num_a)
        view.text = String.format(msg, number)
    }

    /**
     * Only the last margin argument changes with isExpanded, -25 versus 36. The other three stay
     * 0.
     */
    @JvmStatic
    fun bindSlideOffset(view: View, isExpanded: Boolean) {
        if (isExpanded) {
            view.setDpMargins(0f, 0f, 0f, -25f)
        } else {
            view.setDpMargins(0f, 0f, 0f, 36f)
        }
    }

    /**
     * 设置文本视图的字间距
     *
     * @param textView 要进行字间距处理的文本视图
     * @param letterSpacing 字间距值
     */
    @JvmStatic
    fun bindLetterSpacing(textView: TextView, letterSpacing: Float) {
        TextSpacingHelper.setLetterSpacing(textView, letterSpacing)
    }

    @JvmStatic
    fun bindTextColorByState(view: TextView, isActive: Boolean) {
        if (isActive) {
            view.setTextColor(Color.parseColor("#333333"))
        } else {
            view.setTextColor(Color.parseColor("#C4C9D9"))
        }
    }

    /**
     * 设置SeekBar进度监听器
     * @param seekbar 目标SeekBar
     * @param listener 监听器
     */
    @JvmStatic
    fun bindSeekBarListener(seekbar: SeekBar, listener: SeekBar.OnSeekBarChangeListener) {
        // setOnSeekBarChangeListener replaces any listener set before, so the last bind wins.
        seekbar.setOnSeekBarChangeListener(listener)
    }

    @JvmStatic
    fun bindRecordButton(recordButton: RecordButton, languageBean: LanguageBean, isRecording: Boolean) {
        // The language is applied before the recording flag on every bind, even when neither has
        // changed.
        recordButton.setLanguageBean(languageBean)
        recordButton.setRecording(isRecording)
    }

    /**
     * Lottie动画绑定适配器
     * @param view Lottie动画视图
     * @param isShow 是否显示
     * @param rawId 动画资源ID
     * @param mainBgId 主背景ID
     */
    @JvmStatic
    fun bindLottieAnimation(view: LottieAnimationView, isShow: Boolean, rawId: Int,mainBgId:Int) {
        // The static image from mainBgId is set on every bind, whether the animation is then
        // played or cancelled.
        view.setImageResource(mainBgId)
        if (isShow) {
            view.setAnimation(rawId)
            view.playAnimation()
        } else {
            view.cancelAnimation()
            // Cancelling leaves the animation on its current frame, so progress is reset to 0 to
            // show the first frame.
            view.setProgress(0f)
        }

        // Listeners are cleared before one is added, so repeated binds on the same view keep
        // exactly one end listener instead of stacking them.
        view.removeAllAnimatorListeners()
        view.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // After a played animation finishes, progress returns to 0, so the view rests on
                // its first frame.
                view.setProgress(0f)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * 延迟滚动RecyclerView到指定位置
     * @param view RecyclerView
     * @param position 目标位置
     */
    @JvmStatic
    fun scrollToPositionDeferred(view: RecyclerView, position: Int) {
        // post queues the scroll on the view's message queue. The scroll therefore runs after the
        // current binding pass returns, not during it.
        view.post {
            view.scrollToPosition(position)
        }
    }

    /**
     * 绑定文本数量（带格式化）
     *
     * @param view 目标TextView
     * @param count 数量
     */
    @JvmStatic
    fun bindTextNum(view: TextView, count: Int) {
        val templateString = view.resources.getString(R.string.format_text_num)
        view.setText(String.format(templateString, count))
    }

    /**
     * The volume is passed on every bind, active or not. isActive only chooses between resume and
     * pause.
     */
    @JvmStatic
    fun bindVoiceLine(view: VoiceLineView, volume: Int, isActive: Boolean) {
        view.setVolume(volume)
        if (isActive) {
            view.resume()
        } else {
            view.pause()
        }
    }

    @JvmStatic
    fun bindTranslateAnimation(view: View, item: TranslateItem) {
        if (item.isMenuOpen) { // 显示动画
            // isMenuVisible makes the show or hide animation run once per toggle. Later binds of
            // the same item only set visibility directly.
            if (!item.isMenuVisible) {
                item.isMenuVisible = true
                // Record type 1 slides from the top. Any other value uses the bottom variant.
                if (item.recordType == 1) {
                    view.startShowAnimation(view.context, R.anim.anim_translate_slide_top)
                } else {
                    view.startShowAnimation(view.context, R.anim.anim_translate_slide_bottom)
                }

            } else {
                view.visibility = View.VISIBLE
            }
        } else { // 隐藏动画
            // The hide branch uses the same flag and the same recordType test, with the matching
            // out animations. INVISIBLE keeps the view's layout space when no animation runs.
            if (!item.isMenuVisible) {
                item.isMenuVisible = true
                if (item.recordType == 1) {
                    view.startHideAnimation(view.context, R.anim.anim_translate_slide_top_out)
                } else {
                    view.startHideAnimation(view.context, R.anim.anim_translate_slide_bottom_out)
                }

            } else {
                view.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 语速图标绑定适配器
     * @param view ImageView视图
     * @param speed 速度值
     */
    @JvmStatic
    fun bindSpeedIcon(view: ImageView, speed:Int) {
        Logger.logWtf("", "speedIcon speed $speed")
        // Speeds 0 to 5 each map to one icon. Any other value keeps the current image.
        when (speed) {
            0 -> view.setImageResource(R.drawable.ic_speed_0_5)
            1 -> view.setImageResource(R.drawable.ic_speed_0_75)
            2 -> view.setImageResource(R.drawable.ic_speed_1)
            3 -> view.setImageResource(R.drawable.ic_speed_1_2)
            4 -> view.setImageResource(R.drawable.ic_speed_1_5)
            5 -> view.setImageResource(R.drawable.ic_speed_2)
        }
    }

    /**
     * 空文本监听器绑定适配器
     *
     *
     * 文本内容为空时隐藏视图，否则显示
     *
     * @param view 目标视图
     * @param itemViewModel 翻译项 ViewModel
     */
    @JvmStatic
    fun bindVisibilityByText(view: View, itemViewModel: TranslateItem) {
        // TextUtils.isEmpty counts both null and a zero-length string as empty, so an unset
        // translation also hides the view. GONE removes the view from layout.
        if (TextUtils.isEmpty(itemViewModel.translatedText.get())) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * 设置控件的可见性
     *
     * @param view  需要设置可见性的视图
     * @param count 控制可见性的条件值，当为0时设置为不可见，否则为可见
     */
    @JvmStatic
    fun bindVisibilityByCount(view: TextView, count: Int) {
        // Only exactly 0 hides the view; a negative count shows it.
        if (count == 0) {
            view.setVisibility(View.GONE)
        } else {
            view.setVisibility(View.VISIBLE)
        }
    }

    /**
     * TextView 文本数量绑定适配器
     *
     * @param view TextView 目标视图
     * @param count 文本数量值
     */
    @JvmStatic
    fun bindTextCount(view: TextView, count: Int) {
        val templateString = view.resources.getString(R.string.format_text_count_50000)
        view.setText(String.format(templateString, count))
    }

    /**
     * 录音界面显示录音数量
     *
     * @param view  TextView 视图对象，用于显示录音数量
     * @param recordNum 要显示的录音数量
     * @param num 为0时隐藏视图
     */
    @JvmStatic
    fun bindRecordNum(view: TextView, recordNum: Int, num: Int) {
        // Visibility depends on num, while the text shows recordNum, so the two values need not
        // match. When the view is hidden, its old text stays unchanged.
        if (num == 0) {
            view.setVisibility(View.GONE)
        } else {
            view.setVisibility(View.VISIBLE)
            val templateString = view.context.getString(R.string.record_num_format)
            view.setText(String.format(templateString, recordNum))
        }
    }
}
