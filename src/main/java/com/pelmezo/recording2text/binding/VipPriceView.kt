/*
 * Sets text, spans, images and visibility on VIP purchase views from a plan type and renew, tip
 * and checked flags. Figures come from PriceCatalog.priceFor(type, hasTip, isRenew) and templates
 * from ResourceUtils. Several branches also read UserManager's VIP status at call time, so a view
 * follows a status change only when its setter runs again. Nothing is stored between calls. The
 * setters at the end reuse planNameRes, setPriceText and setPlanPrice.
 */
package com.pelmezo.recording2text.binding

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnVipType
import com.pelmezo.recording2text.feature.image.loadPlaceholderImage
import com.pelmezo.recording2text.store.PriceCatalog
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.ResourceUtils

/**
 * Which of the two titles is used depends only on isActive.
 */
fun TextView.setTitleText(isActive: Boolean) {
    if (isActive) {
        setText(R.string.vip_title_active)
    } else {
        setText(R.string.vip_title_inactive)
    }
}

fun setVisibilityByVip(view: View, isVisible: Boolean, isReverse: Boolean) {
    if (isReverse) {
        // With isReverse set, a VIP user's view is always GONE whatever isVisible says. Only
        // non-VIP users fall through to isVisible.
        if (UserManager.getInstance().isVip()) {
            view.visibility = View.GONE
        } else {
            if (isVisible) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    } else {
        if (isVisible) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}


fun setImageByState(view: ImageView, isVisible: Boolean, isActive: Boolean) {
    // A true isVisible hides the image. Only when it is false is the view shown, with its icon
    // chosen by isActive.
    if (isVisible) {
        view.visibility = View.GONE
    } else {
        view.visibility = View.VISIBLE
        if (isActive) {
            view.setImageResource(R.mipmap.ic_round_selected)
        } else {
            view.setImageResource(R.mipmap.ic_round_unselect)
        }
    }
}

fun setBuyYearCorner(view: ImageView, isActive: Boolean) {
    if (isActive) {
        // The active corner comes from the online config value through loadPlaceholderImage, with
        // the bundled mipmap as the placeholder. The inactive case sets the local mipmap directly.
        view.loadPlaceholderImage(
            AppPreferences.getInstance().onlineConfig.specialPromotionBuyYearCorner,
            R.mipmap.img_bg_buyyear_sp
        )
    } else {
        view.setImageResource(R.mipmap.img_bg_buyyear)
    }
}

/**
 * Shows the image while isVisible is true.
 */
fun setImageVisible(view: ImageView, isVisible: Boolean) {
    view.visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun setNoOpImage(view: ImageView, isVisible: Boolean) {
}

fun TextView.setPlanText(isActive: Boolean) {
    if (isActive) {
        // True gives the one-year record text and false gives the one-month text;
        // setAnnualPlanText relies on this.
        setText(R.string.record_validity_plan_one_year_record)
    } else {
        setText(R.string.record_validity_plan_one_month_record)
    }
}

fun TextView.showHintText(isActive: Boolean) {
    if (isActive) {
        visibility = View.VISIBLE
        setText(R.string.record_currently_year)
    } else {
        // Hiding leaves the previous text in place.
        visibility = View.GONE
    }
}

fun TextView.setRenewText(isActive: Boolean) {
    if (isActive) {
        setText(R.string.vip_renew_active)
    } else {
        setText(R.string.vip_renew_inactive)
    }
}

fun TextView.setTextColorByState(isActive: Boolean) {
    // Active text is gray and inactive text is red, resolved through the view's own context.
    if (isActive) {
        setTextColor(ContextCompat.getColor(context, R.color.gray))
    } else {
        setTextColor(ContextCompat.getColor(context, R.color.red))
    }
}

fun setDiscountText(view: TextView, type: EnVipType, vipType1: EnVipType, useLargerDiscount: Boolean) {
    val saleColor = Color.parseColor("#ED4E35")
    val colorSpan = ForegroundColorSpan(saleColor)
    // Both branches use the same template and span and differ only in the number formatted in.
    // That number is 20 when type equals vipType1; otherwise it is 598 with useLargerDiscount and
    // 548 without.
    if (type == vipType1) {
        val format = ResourceUtils.getStringById(R.string.payb_cunpon_discount)
        val discountText = String.format(format, 20)
        val spannableString = SpannableStringBuilder(discountText)
        // The color runs from index 3 to the end, so the formatted text must be at least 3
        // characters long or setSpan throws. The first three characters keep the view's own color.
        spannableString.setSpan(
            colorSpan,
            3,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        view.text = spannableString
    } else {
        val discountMoney = if (useLargerDiscount) 598 else 548
        val format = ResourceUtils.getStringById(R.string.payb_cunpon_discount)
        val discountText = String.format(format, discountMoney)
        val spannableString = SpannableStringBuilder(discountText)
        spannableString.setSpan(
            colorSpan,
            3,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        view.text = spannableString
    }
}

fun setDiscountAmount(view: TextView, type: EnVipType, vipType1: EnVipType) {
    // The same fixed prefix comes before the amount: 20 when type equals vipType1, and 50 for
    // every other type.
    if (type == vipType1) {
        val discountText = String.format("-\uffe5%d", 20)
        view.text = discountText
    } else {
        val discountText = String.format("-\uffe5%d", 50)
        view.text = discountText
    }
}

fun setVipButtonText(view: TextView, text: Boolean) {
    // The renew text appears only when the flag is true and the user is VIP. Every other case gets
    // the confirm-payment text.
    if (text) {
        if (UserManager.getInstance().isVip()) {
            view.setText(R.string.record_vip_xufei)
        } else {
            view.setText(R.string.record_ensure_pay)
        }
    } else {
        view.setText(R.string.record_ensure_pay)
    }
}

fun setPriceText(view: TextView, isRenew: Boolean, hasTip: Boolean, type: EnVipType) {
    val preferenceData = PriceCatalog.priceFor(type, hasTip, isRenew)
    if (isRenew) {
        // Only a renewing VIP user gets the per_three_day template. Every other combination gets
        // per_mouth, with the same payPrice.
        if (UserManager.getInstance().isVip()) {
            val text = ResourceUtils.getStringById(R.string.per_three_day)
            view.text = String.format(text, preferenceData.payPrice)
        } else {
            val text = ResourceUtils.getStringById(R.string.per_mouth)
            view.text = String.format(text, preferenceData.payPrice)
        }
    } else {
        val text = ResourceUtils.getStringById(R.string.per_mouth)
        view.text = String.format(text, preferenceData.payPrice)
    }
}

fun setOriginalPrice(view: TextView, isRenew: Boolean, hasTip: Boolean, type: EnVipType) {
    // A renewing VIP user never sees the original price, and the catalog is not queried in that
    // case.
    if (isRenew && UserManager.getInstance().isVip()) {
        view.visibility = View.GONE
    } else {
        val preferenceData = PriceCatalog.priceFor(type, hasTip, isRenew)
        if (hasTip) {
            view.visibility = View.VISIBLE
            val text = ResourceUtils.getStringById(R.string.format_original_price)
            // priceValue1 is cut to an integer, so 99.9 prints as 99.
            view.text = String.format(text, preferenceData.priceValue1.toInt())
            // Assigning paintFlags replaces every earlier flag with just anti-aliasing and
            // strike-through; it does not add to them.
            view.paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            view.visibility = View.GONE
        }
    }
}

fun setMonthlyPrice(view: TextView, isRenew: Boolean, hasTip: Boolean, type: EnVipType) {
    // Unlike setPriceText, this reads priceValue2 and never checks VIP status, so per_mouth_01f is
    // used in every case.
    val preferenceData = PriceCatalog.priceFor(type, hasTip, isRenew)
    val text =
        ResourceUtils.getStringById(R.string.per_mouth_01f)
    view.text = String.format(text, preferenceData.priceValue2)
}

fun setOriginalPriceStyled(view: TextView, isRenew: Boolean, hasTip: Boolean, type: EnVipType) {
    // Follows the same visibility rules as setOriginalPrice, but the lookup runs even when the
    // view ends up hidden.
    val preferenceData = PriceCatalog.priceFor(type, hasTip, isRenew)
    if (isRenew && UserManager.getInstance().isVip()) {
        view.visibility = View.GONE
    } else if (hasTip) {
        view.visibility = View.VISIBLE
        val text = ResourceUtils.getStringById(R.string.format_original_price)
        view.text = String.format(text, preferenceData.priceValue1.toInt())
        view.paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        view.visibility = View.GONE
    }
}


fun setButtonLabel(view: TextView, isRenew: Boolean) {
    if (isRenew) {
        // As in setVipButtonText, only a renewing VIP user gets the renew label; all others get
        // the switch-now label.
        if (UserManager.getInstance().isVip()) {
            view.setText(R.string.record_vip_xufei)
        } else {
            view.setText(R.string.record_immediately_switch)
        }
    } else {
        view.setText(R.string.record_immediately_switch)
    }
}

fun setPriceWithUnit(view: TextView, isRenew: Boolean, hasTip: Boolean, type: EnVipType) {
    val preferenceData = PriceCatalog.priceFor(type, hasTip, isRenew)
    // The unit string is appended directly after the integer part of payPrice.
    view.text =
        "${preferenceData.payPrice.toInt()}${
            ResourceUtils.getStringById(R.string.record_svip_member_yuan)
        }"
}

fun setPriceSpannable(view: TextView, isRenew: Boolean, hasTip: Boolean, type: EnVipType) {
    val preferenceData = PriceCatalog.priceFor(type, hasTip, isRenew)
    // The text is the prefix, then priceValue2, then the unit. The prefix and the final character
    // shrink to 14 dp in normal style, and the number keeps the view's own size and style.
    val spannableString = SpannableStringBuilder(
        ResourceUtils.getStringById(R.string.string_as_little_as_month) +
            "${preferenceData.priceValue2}" +
            ResourceUtils.getStringById(R.string.record_yuan)
    )
    spannableString.setSpan(
        AbsoluteSizeSpan(14, true),
        0,
        ResourceUtils.getStringById(R.string.string_as_little_as_month).length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(
        StyleSpan(Typeface.NORMAL),
        0,
        ResourceUtils.getStringById(R.string.string_as_little_as_month).length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(
        AbsoluteSizeSpan(14, true),
        spannableString.length - 1,
        spannableString.length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(
        StyleSpan(Typeface.NORMAL),
        spannableString.length - 1,
        spannableString.length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    view.text = spannableString
}


fun setYearlyOriginalPrice(
    view: TextView,
    isRenew: Boolean,
    hasTip: Boolean,
    ischecked: Boolean
) {

    // A checked box shows the monthly plan's original price; otherwise the yearly plan's price is
    // used.
    if (ischecked) {
        val preferenceData1 = PriceCatalog.priceFor(EnVipType.VIP_ONE_MONTH, hasTip, isRenew)
        val text = ResourceUtils.getStringById(R.string.payb_format_original_price)
        view.text = String.format(text, preferenceData1.priceValue1.toInt())
    } else {
        val preferenceData2 = PriceCatalog.priceFor(EnVipType.VIP_ONE_YEAR, hasTip, isRenew)
        val text = ResourceUtils.getStringById(R.string.payb_format_original_price)
        // The yearly figure is the integer part of priceValue1 plus 548, so a catalog value of
        // 100.5 shows as 648.
        view.text = String.format(text, preferenceData2.priceValue1.toInt() + 548)
    }
}


fun setPerYearPrice(view: TextView, isRenew: Boolean, hasTip: Boolean, type: EnVipType) {
    val preferenceData1 = PriceCatalog.priceFor(type, hasTip, isRenew)
    val text = ResourceUtils.getStringById(R.string.payb_per_year)
    // priceValue2 fills the per-year template. The spans below need the result to be at least two
    // characters long.
    val monthlyPrice = String.format(text, preferenceData1.priceValue2)
    val spannableString = SpannableStringBuilder(monthlyPrice)
    // smaller text for the leading symbol and the trailing two-character unit
    spannableString.setSpan(
        AbsoluteSizeSpan(14, true),
        0,
        1,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(
        AbsoluteSizeSpan(14, true),
        spannableString.length - 2,
        spannableString.length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    view.text = spannableString
}


fun setPayPriceText(view: TextView, isRenew: Boolean, hasTip: Boolean, type: EnVipType) {
    val preferenceData1 = PriceCatalog.priceFor(type, hasTip, isRenew)
    // Symbol, integer payPrice and suffix are joined without a template, and any fractional part
    // is dropped: 68.8 gives 68.
    val priceText = ResourceUtils.getStringById(R.string.rmb_symbol) + preferenceData1.payPrice.toInt() + ResourceUtils.getStringById(R.string.record_yuansui)

    view.text = priceText
}

fun setPerPeriodPrice(view: TextView, isRenew: Boolean, hasTip: Boolean, type: EnVipType) {
    val preferenceData1 = PriceCatalog.priceFor(type, hasTip, isRenew)
    val price: SpannableStringBuilder
    // The template choice mirrors setPriceText but uses the payb_ strings. Every branch shrinks
    // the last two characters, so the formatted text needs at least two characters.
    if (isRenew) {
        if (UserManager.getInstance().isVip()) {
            val text = ResourceUtils.getStringById(R.string.payb_per_three_day)
            val monthlyPrice = String.format(text, preferenceData1.payPrice)
            price = SpannableStringBuilder(monthlyPrice)
            price.setSpan(
                AbsoluteSizeSpan(14, true), price.length - 2, price.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            val text = ResourceUtils.getStringById(R.string.payb_per_mouth)
            val monthlyPrice = String.format(text, preferenceData1.payPrice)
            price = SpannableStringBuilder(monthlyPrice)
            price.setSpan(
                AbsoluteSizeSpan(14, true),
                price.length - 2,
                price.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    } else {
        val text = ResourceUtils.getStringById(R.string.payb_per_mouth)
        val monthlyPrice = String.format(text, preferenceData1.payPrice)
        price = SpannableStringBuilder(monthlyPrice)
        price.setSpan(
            AbsoluteSizeSpan(14, true),
            price.length - 2,
            price.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    // The first character shrinks after the branch in every case, as in setPerYearPrice.
    price.setSpan(
        AbsoluteSizeSpan(14, true),
        0,
        1,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    view.text = price
}

fun setPeriodPriceText(view: TextView, isRenew: Boolean, hasTip: Boolean, isMonthly: Boolean) {
    // The monthly case formats per-period text the way setPriceText does, with payb_ templates.
    // The yearly case builds symbol, integer price and suffix exactly like setPayPriceText.
    if (isMonthly) {
        val preferenceData1 = PriceCatalog.priceFor(EnVipType.VIP_ONE_MONTH, hasTip, isRenew)
        if (isRenew) {
            if (UserManager.getInstance().isVip()) {
                val text = ResourceUtils.getStringById(R.string.payb_per_three_day)
                view.text = String.format(text, preferenceData1.payPrice)
            } else {
                val text = ResourceUtils.getStringById(R.string.payb_per_mouth)
                view.text = String.format(text, preferenceData1.payPrice)
            }
        } else {
            val text = ResourceUtils.getStringById(R.string.payb_per_mouth)
            view.text = String.format(text, preferenceData1.payPrice)
        }
    } else {
        val preferenceData2 = PriceCatalog.priceFor(EnVipType.VIP_ONE_YEAR, hasTip, isRenew)
        val priceText = ResourceUtils.getStringById(R.string.rmb_symbol) + preferenceData2.payPrice.toInt() + ResourceUtils.getStringById(R.string.record_yuansui)
        view.text = priceText
    }
}

/** The name of a plan: lifetime, yearly or monthly VIP. */
private fun planNameRes(type: EnVipType?): Int = when (type) {
    // A null type, and any type other than VIP_FOREVER and VIP_ONE_YEAR, maps to the month name.
    EnVipType.VIP_FOREVER -> R.string.pay_plan_name_forever
    EnVipType.VIP_ONE_YEAR -> R.string.pay_plan_name_year
    else -> R.string.pay_plan_name_month
}

/** The selected plan's name; the label names the plan that was chosen, not the one it sits on. */
fun setVipTypeLabel(view: TextView, selectedType: EnVipType?, type: EnVipType?) {
    // When both arguments are null, the month name is shown.
    view.setText(planNameRes(selectedType ?: type))
}

fun setSubtitleSelected(view: TextView, isSelected: Boolean) {
    view.isSelected = isSelected
}

/** The plan's price per period, as setPriceText shows it. */
fun setPlanTitle(view: TextView, isRenew: Boolean, hasTip: Boolean, type: EnVipType?) {
    // A null type is priced as the monthly plan.
    setPriceText(view, isRenew, hasTip, type ?: EnVipType.VIP_ONE_MONTH)
}

fun setPlanName(view: TextView, isRenew: Boolean, hasTip: Boolean, type: EnVipType?) {
    // The name depends only on type; a null type gives the month name.
    view.setText(planNameRes(type))
}

/** The plan's whole price: symbol and number. */
fun setPlanPrice(view: TextView, isRenew: Boolean, hasTip: Boolean, type: EnVipType?) {
    val preferenceData = PriceCatalog.priceFor(type ?: EnVipType.VIP_ONE_MONTH, hasTip, isRenew)
    // Unlike setPayPriceText, no suffix follows the number, and the price is cut to an integer.
    view.text = ResourceUtils.getStringById(R.string.rmb_symbol) + preferenceData.payPrice.toInt()
}

fun setVipTypePrice(view: TextView, isRenew: Boolean, hasTip: Boolean, type: EnVipType?) {
    setPlanPrice(view, isRenew, hasTip, type)
}

/** Shown while the order is being placed. */
fun setLoadingImage(view: View, isLoading: Boolean) {
    // GONE rather than INVISIBLE, so the view gives up its layout space when not loading.
    view.visibility = if (isLoading) View.VISIBLE else View.GONE
}

/** The price of the plan that is checked: the monthly one when checked, else the yearly one. */
fun setPriceLabel(view: TextView, isRenew: Boolean, hasTip: Boolean, isChecked: Boolean) {
    setPlanPrice(view, isRenew, hasTip, if (isChecked) EnVipType.VIP_ONE_MONTH else EnVipType.VIP_ONE_YEAR)
}

/** The price of the selected plan. */
fun setVipPriceText(view: TextView, selectedType: EnVipType?, type: EnVipType?, hasTip: Boolean) {
    // isRenew is fixed to false, so the lookup always uses the non-renew price. A null
    // selectedType falls back to type, and if both are null the monthly plan is used.
    setPlanPrice(view, false, hasTip, selectedType ?: type)
}

fun setAnnualPlanText(view: TextView, isAnnual: Boolean) {
    // Delegates unchanged, so the plan text follows isAnnual.
    view.setPlanText(isAnnual)
}
