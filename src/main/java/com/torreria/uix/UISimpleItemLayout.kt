/*
 * Builds a list-row style ConstraintLayout in its constructor from the UISimpleItemLayout styled
 * attributes, creating each child view in code. The init block reads one TypedArray in a fixed
 * order. First come optional inflated start and end layouts. When no start layout is given it
 * builds an icon, title, subtitle and title icon, and when no end layout is given it builds
 * trailing views chosen by bit flags in sil_viewStyle. Last comes an optional textarea under the
 * title. Each created view gets a fixed id so later views can constrain against it, and some are
 * kept in fields that the public properties and listener setters forward to; those setters do
 * nothing when the matching view was never built. A shared flag decides whether checked-change
 * callbacks reach the caller, which lets setCheckedSilently change the toggle without notifying.
 */
package com.torreria.uix

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torreria.R
import de.hdodenhof.circleimageview.CircleImageView
import extensions.click
import extensions.clickWithDelay
import typeface.TypefaceLoader

/**
 * Views are built only from the constructor's attributes, so a row's structure is fixed once
 * constructed, and later property changes only update views that already exist. The default
 * defStyleAttr lets a theme supply values through simpleItemLayoutStyle.
 */
class UISimpleItemLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.simpleItemLayoutStyle,
) : ConstraintLayout(context, attrs, defStyleAttr) {
  companion object {
    /**
     * Passed as the defStyleRes argument of obtainStyledAttributes, so no fallback style resource
     * is consulted beyond the theme attribute.
     */
    const val NO_FLAGS = 0
  }

  /**
   * Hold the views inflated from sil_startLayout and sil_endLayout; each one replaces a whole
   * generated section, the title side or the trailing side.
   */
  private var startLayout: View? = null
  private var endLayout: View? = null
  private var titleView: UITextView? = null
  private var titleIcon: UIImageView? = null
  private var arrowView: UIImageView? = null
  /**
   * Public and mutable; the text and hint setters write to whatever view this currently
   * references.
   */
  var textView: UITextView? = null
  private var button: UIRoundButton? = null
  /**
   * Points at the checkbox or the switch, whichever was built; the checked property and both
   * listener setters work through it.
   */
  private var toggle: CompoundButton? = null
  private var imageView: ImageView? = null
  private var textareaView: TextView? = null

  /**
   * The stored value starts null and is not filled from sil_text, so the getter reports only what
   * was assigned through this property, not what the XML put on screen.
   */
  var text: CharSequence? = null
    set(value) {
      field = value
      textView?.text = value
    }
  var hint: CharSequence? = null
    set(value) {
      field = value
      textView?.hint = value
    }
  var title: CharSequence? = null
    set(value) {
      field = value
      titleView?.text = value
    }
  /**
   * Toggles titleView's bottomToBottom only between UNSET and 0, where 0 is ConstraintLayout's
   * PARENT_ID. It becomes 0 when both textarea text and hint are empty, and goes back to UNSET
   * when either has content. Any other value, such as a view id, is left untouched. Without a
   * title view only the value is stored.
   */
  var textarea: CharSequence? = null
    set(value) {
      val params = titleView?.layoutParams as? LayoutParams
      if(value.isNullOrEmpty() && textareaView?.hint.isNullOrEmpty()) {
        if(params != null && params.bottomToBottom == LayoutParams.UNSET) {
          params.bottomToBottom = 0
          titleView?.layoutParams = params
        }
      } else if(params != null && params.bottomToBottom == 0) {
        params.bottomToBottom = LayoutParams.UNSET
        titleView?.layoutParams = params
      }
      field = value
      textareaView?.text = value
    }
  /**
   * Works like the textarea setter with the roles swapped: the new hint is tested together with
   * the textarea's current text, and the value is stored and forwarded only after the title
   * constraint is adjusted.
   */
  var textareaHint: CharSequence? = null
    set(value) {
      val params = titleView?.layoutParams as? LayoutParams
      if(value.isNullOrEmpty() && textareaView?.text.isNullOrEmpty()) {
        if(params != null && params.bottomToBottom == LayoutParams.UNSET) {
          params.bottomToBottom = 0
          titleView?.layoutParams = params
        }
      } else if(params != null && params.bottomToBottom == 0) {
        params.bottomToBottom = LayoutParams.UNSET
        titleView?.layoutParams = params
      }
      field = value
      textareaView?.hint = value
    }
  /**
   * Reads the real visibility, so it returns false when no text view exists. The setter uses GONE
   * rather than INVISIBLE, so the view takes no space and its neighbours are laid out again.
   */
  var textVisible: Boolean
    get() {
      return textView?.visibility == View.VISIBLE
    }
    set(value) {
      textView?.visibility = if (value){ View.VISIBLE } else { View.GONE }
    }
  /**
   * Same contract as textVisible, applied to the trailing image view.
   */
  var imageVisible: Boolean
    get() {
      return imageView?.visibility == View.VISIBLE
    }
    set(value) {
      imageView?.visibility = if (value){ View.VISIBLE } else { View.GONE }
    }
  /**
   * Backed entirely by the toggle; without a checkbox or switch the getter returns false and the
   * setter is ignored. Setting it fires the toggle's listener, so callers are notified unless the
   * change goes through setCheckedSilently.
   */
  var checked: Boolean
    get() {
      return toggle?.isChecked == true
    }
    set(value) {
      toggle?.isChecked = value
    }
  /**
   * The listener wrappers forward a change only while this is true. Its initializer runs before
   * the init block because it is declared above it, so the init block's assignment of true is the
   * value that stays; declared below init, the false initializer would win.
   */
  private var ignoreCheckChange = false

  init {
    val defaultTextColor = ColorStateList.valueOf(Color.WHITE)
    var baseStartLayout = false
    var baseEndLayout = false
    ignoreCheckChange = true

    // Values resolve from the XML tag first, then from the theme style referenced by defStyleAttr.
    val array = context.obtainStyledAttributes(
      attrs, R.styleable.UISimpleItemLayout, defStyleAttr, NO_FLAGS,
    )

    // -1 marks "no layout" both when the attribute is absent and as the fallback of getResourceId.
    val llResId = if (array.hasValue(R.styleable.UISimpleItemLayout_sil_startLayout)) {
      array.getResourceId(R.styleable.UISimpleItemLayout_sil_startLayout, -1)
    } else {
      -1
    }
    if (llResId != -1) {
      baseStartLayout = true
      // Inflated with a null root, so layout params on the inflated root are not applied; the
      // LayoutParams passed to addView define its size and constraints instead.
      this.startLayout = LayoutInflater.from(this.context).inflate(llResId, null)
      // The fixed id is what the chain below and the title and subtitle endToStart constraints
      // refer to.
      this.startLayout!!.id = R.id.sil_start_layout_view
      addView(
        this.startLayout,
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
          startToStart = LayoutParams.PARENT_ID
          topToTop = LayoutParams.PARENT_ID
          bottomToBottom = LayoutParams.PARENT_ID
        },
      )
    }

    val lrResId = if (array.hasValue(R.styleable.UISimpleItemLayout_sil_endLayout)) {
      array.getResourceId(R.styleable.UISimpleItemLayout_sil_endLayout, -1)
    } else {
      -1
    }
    if (lrResId != -1) {
      baseEndLayout = true
      this.endLayout = LayoutInflater.from(this.context).inflate(lrResId, null)
      this.endLayout!!.id = R.id.sil_end_layout_view
      addView(
        this.endLayout,
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
          endToEnd = LayoutParams.PARENT_ID
          topToTop = LayoutParams.PARENT_ID
          bottomToBottom = LayoutParams.PARENT_ID
        },
      )
    }

    // With both layouts present they are linked to each other in both directions, forming a
    // horizontal chain. The chain style is set on the start view because ConstraintLayout reads it
    // from the chain's head, and CHAIN_SPREAD_INSIDE keeps the two views at the parent edges with
    // the free space between them.
    if (baseStartLayout && baseEndLayout) {
      this.startLayout?.let { start ->
        this.endLayout?.let { end ->
          val startParams = start.layoutParams as LayoutParams
          val endParams = end.layoutParams as LayoutParams

          startParams.endToStart = R.id.sil_end_layout_view
          endParams.startToEnd = R.id.sil_start_layout_view

          startParams.horizontalChainStyle = LayoutParams.CHAIN_SPREAD_INSIDE
          start.layoutParams = startParams
          end.layoutParams = endParams
        }
      }
    }

    // title layout
    if (baseStartLayout.not()) {
      // This whole title side is built only when sil_startLayout was not given. With a start
      // layout, titleView stays null, so title, textarea and textareaHint only store values and no
      // textarea is created.
      val iconDrawable = array.getDrawable(R.styleable.UISimpleItemLayout_sil_icon)
      val titleText = array.getString(R.styleable.UISimpleItemLayout_sil_title)
      val titleTextColor = array.getColorStateList(R.styleable.UISimpleItemLayout_sil_titleColor)

      // The default is converted from sp to pixels with the current display metrics and truncated
      // by toInt. For example, at 2.0 pixels per sp, 16sp becomes 32 px.
      val titleTextSize = array.getDimensionPixelSize(
        R.styleable.UISimpleItemLayout_sil_titleSize,
        TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_SP, 16f, this.resources.displayMetrics,
        ).toInt(),
      )

      val subTitleText = array.getString(R.styleable.UISimpleItemLayout_sil_subTitle)
      val subTitleTextColor =
        array.getColorStateList(R.styleable.UISimpleItemLayout_sil_subTitleColor)

      val subTitleTextSize = array.getDimensionPixelSize(
        R.styleable.UISimpleItemLayout_sil_subTitleSize,
        TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_SP, 12f, this.resources.displayMetrics,
        ).toInt(),
      )

      val iconTitleViewMargin = array.getDimensionPixelOffset(
        R.styleable.UISimpleItemLayout_sil_iconTitleMargin, 0,
      )

      val titleSubTitleViewMargin = array.getDimensionPixelOffset(
        R.styleable.UISimpleItemLayout_sil_titleMargin, 0,
      )

      val startEndLayoutMargin = array.getDimensionPixelOffset(
        R.styleable.UISimpleItemLayout_sil_startEndMargin, 0,
      )

      val titleIconDrawable = array.getDrawable(R.styleable.UISimpleItemLayout_sil_titleIcon)

      // icon
      if (iconDrawable != null) {
        // Style 0 selects a plain UIImageView; any other value selects a CircleImageView styled by
        // sil_circle_borderColor and sil_circle_borderWidth, which the trailing image also reads.
        val iconStyle = array.getInt(R.styleable.UISimpleItemLayout_sil_iconStyle, 0)
        // UNSET serves as the marker for a size that was not given, and it is turned into
        // WRAP_CONTENT when the layout params are built.
        val iconWidth = array.getDimensionPixelOffset(R.styleable.UISimpleItemLayout_sil_iconWidth,
          LayoutParams.UNSET)
        val iconHeight = array.getDimensionPixelOffset(
          R.styleable.UISimpleItemLayout_sil_iconHeight, LayoutParams.UNSET,
        )
        val iconView = when (iconStyle) {
          0 -> UIImageView(this.context)
          else -> {
            val borderColor =
              array.getColor(R.styleable.UISimpleItemLayout_sil_circle_borderColor, Color.TRANSPARENT)
            val borderWidth = array.getDimensionPixelOffset(R.styleable.UISimpleItemLayout_sil_circle_borderWidth,
              0)
            CircleImageView(this.context).apply {
              this.borderColor = borderColor
              this.borderWidth = borderWidth
            }
          }
        }
        iconView.setImageDrawable(iconDrawable)
        val iconLayoutParams = LayoutParams(
          if (iconWidth == LayoutParams.UNSET) {
            LayoutParams.WRAP_CONTENT
          } else {
            iconWidth
          },
          if (iconHeight == LayoutParams.UNSET) {
            LayoutParams.WRAP_CONTENT
          } else {
            iconHeight
          },
        )
        // Vertically centred at the parent start; the title constrains to this id when an icon
        // exists.
        iconView.id = R.id.sil_icon_view
        iconLayoutParams.apply {
          startToStart = LayoutParams.PARENT_ID
          topToTop = LayoutParams.PARENT_ID
          bottomToBottom = LayoutParams.PARENT_ID
        }
        addView(iconView, iconLayoutParams)
      }

      // title text
      if (titleText != null) {
        // The subtitle and title icon are nested under this check, so neither is shown without a
        // title.
        titleView = UITextView(this.context)

        titleView?.also {
          it.text = titleText
          it.setTextColor(titleTextColor ?: defaultTextColor)
          it.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
          val titleParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
          it.id = R.id.sil_title_view
          if (iconDrawable != null) {
            titleParams.apply {
              startToEnd = R.id.sil_icon_view
              marginStart = iconTitleViewMargin
            }
          } else {
            titleParams.startToStart = LayoutParams.PARENT_ID
          }
          // Without a subtitle the title is centred between the parent top and bottom. With one,
          // title and subtitle form a packed vertical chain (title bottomToTop subtitle, subtitle
          // topToBottom title and bottomToBottom parent), so the pair is centred as a group; the
          // chain style goes on the title as the chain head.
          if (subTitleText == null) {
            titleParams.topToTop = LayoutParams.PARENT_ID
            titleParams.bottomToBottom = LayoutParams.PARENT_ID
          } else {
            titleParams.topToTop = LayoutParams.PARENT_ID
            titleParams.bottomToTop = R.id.sil_subtitle_view
            titleParams.verticalChainStyle = LayoutParams.CHAIN_PACKED
          }
          // constrainedWidth keeps the WRAP_CONTENT width within its start and end constraints, so
          // a long title stops at the end layout or parent edge. horizontalBias 0 keeps a short
          // title at the start of that space.
          titleParams.constrainedWidth = true
          if (baseEndLayout) {
            titleParams.apply {
              endToStart = R.id.sil_end_layout_view
              horizontalBias = 0f
              marginEnd = startEndLayoutMargin
            }
          } else {
            titleParams.apply {
              endToEnd = LayoutParams.PARENT_ID
              horizontalBias = 0f
              marginEnd = startEndLayoutMargin
            }
          }
          addView(it, titleParams)
        }

        // sub-title text
        if (subTitleText != null) {
          val subTitleView = UITextView(this.context).apply {
            text = subTitleText
            setTextColor(subTitleTextColor ?: defaultTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleTextSize.toFloat())
          }

          val subTitleParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
          subTitleView.id = R.id.sil_subtitle_view
          subTitleParams.apply {
            // Aligned to the title's start, so it follows the title when an icon shifts it.
            topToBottom = R.id.sil_title_view
            startToStart = R.id.sil_title_view
            bottomToBottom = LayoutParams.PARENT_ID
            topMargin = titleSubTitleViewMargin
          }
          subTitleParams.constrainedWidth = true
          if (baseEndLayout) {
            subTitleParams.apply {
              endToStart = R.id.sil_end_layout_view
              horizontalBias = 0f
              marginEnd = startEndLayoutMargin
            }
          } else {
            subTitleParams.apply {
              endToEnd = LayoutParams.PARENT_ID
              horizontalBias = 0f
              marginEnd = startEndLayoutMargin
            }
          }
          addView(subTitleView, subTitleParams)
        }

        // title icon
        if (titleIconDrawable != null) {
          // Stored in a field so setTitleIconClick can attach a listener later; it is centred on
          // the title's vertical bounds and placed right after the title's end.
          titleIcon = UIImageView(this.context).apply {
            id = R.id.sil_title_icon_view
            setImageDrawable(titleIconDrawable)
          }
          addView(titleIcon,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
              val parentId = R.id.sil_title_view
              startToEnd = parentId
              topToTop = parentId
              bottomToBottom = parentId
              marginStart = array.getDimensionPixelOffset(R.styleable.UISimpleItemLayout_sil_titleIconMargin,
                0)
            })
        }
      }
    }

    // end layout
    if (baseEndLayout.not()) {
      // The default 1 sets only the text bit, so a row with no sil_viewStyle still gets a trailing
      // text view. Only the exact value 128 skips this section.
      val viewStyle = array.getInt(
        R.styleable.UISimpleItemLayout_sil_viewStyle, 1,
      )
      // 128: no end views
      if (viewStyle != 128) {
        val viewWidth = array.getDimensionPixelOffset(R.styleable.UISimpleItemLayout_sil_viewWidth,
          LayoutParams.UNSET)
        val viewHeight = array.getDimensionPixelOffset(R.styleable.UISimpleItemLayout_sil_viewHeight,
          LayoutParams.UNSET)
        val viewMargin = array.getDimensionPixelOffset(R.styleable.UISimpleItemLayout_sil_viewMargin,
          0)
        val viewPosition = array.getInt(R.styleable.UISimpleItemLayout_sil_viewPosition, 0)

        // Trailing views are laid out right to left from the parent end: arrow, then text or
        // button, then progress, checkbox or switch, then image. Each later view anchors its end
        // to the nearest earlier one that exists. Example: 0x12 sets arrow and switch, so the
        // arrow sits at the parent end and the switch's end is constrained to the arrow's start
        // with viewMargin.
        val isUsedText = (viewStyle.and(0x1)) == 0x1
        val isUsedImage = (viewStyle.and(0x4)) == 0x4
        val isUsedButton = (viewStyle.and(0x40)) == 0x40
        val isUsedProgress = (viewStyle.and(0x20)) == 0x20
        val isUsedSwitch = (viewStyle.and(0x10)) == 0x10
        val isUsedCheckBox = (viewStyle.and(0x8)) == 0x8
        val isUsedArrow = (viewStyle.and(0x2)) == 0x2

        // use arrow
        if (isUsedArrow) {
          // The drawable comes only from sil_arrowIcon; arrowVisible later toggles this view.
          val rotate = array.getDrawable(R.styleable.UISimpleItemLayout_sil_arrowIcon)
          arrowView = UIImageView(this.context).also {
            it.setImageDrawable(rotate)
            it.id = R.id.sil_arrow_view
            addView(
              it,
              LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
              },
            )
          }
        }

        // These sizes become the button's minimum size and the exact layout size of the middle
        // view and the image, but the text view ignores them.
        val viewWidthValue = if (viewWidth == LayoutParams.UNSET) {
          LayoutParams.WRAP_CONTENT
        } else {
          viewWidth
        }

        val viewHeightValue = if (viewHeight == LayoutParams.UNSET) {
          LayoutParams.WRAP_CONTENT
        } else {
          viewHeight
        }

        // Holds the text view or the button, whichever was built, so the font step and later
        // anchors treat them alike. Because of the else-if, text wins when both bits are set.
        var prevView: UITextView? = null

        if (isUsedText) {
          // use text
          val text = array.getString(R.styleable.UISimpleItemLayout_sil_text)
          val textColor =
            array.getColorStateList(R.styleable.UISimpleItemLayout_sil_textColor)

          val textSize = array.getDimensionPixelSize(
            R.styleable.UISimpleItemLayout_sil_textSize,
            TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_SP, 12f, this.resources.displayMetrics,
            ).toInt(),
          )

          val hint = array.getString(R.styleable.UISimpleItemLayout_sil_hint)
          val hintTextColor =
            array.getColorStateList(R.styleable.UISimpleItemLayout_sil_hintColor)

          // Also published through textView so the text and hint properties reach it.
          prevView = UITextView(this.context).also {
            textView = it
            it.id = R.id.sil_text_view
            it.text = text
            it.setTextColor(textColor ?: defaultTextColor)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            it.hint = hint
            it.setHintTextColor(hintTextColor ?: defaultTextColor)
          }
          addView(
            prevView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
              // The end side goes to the arrow's start with viewMargin when an arrow exists,
              // otherwise to the parent end with no margin.
              if (isUsedArrow){ endToStart = R.id.sil_arrow_view; marginEnd = viewMargin } else { endToEnd = LayoutParams.PARENT_ID }

              // Only viewPosition 1 pins the start side to the title view, with marginStart. Any
              // other value keeps horizontalBias at 1f.
              when(viewPosition) {
                1 -> { startToEnd = R.id.sil_title_view; horizontalBias = 0f; marginStart = viewMargin }
                else -> horizontalBias = 1f
              }

              topToTop = LayoutParams.PARENT_ID
              bottomToBottom = LayoutParams.PARENT_ID
            },
          )
        } else if (isUsedButton) {
          // Reuses sil_text, sil_textColor and sil_textSize, so the button label is configured
          // through the same attributes as the text view.
          val title = array.getString(R.styleable.UISimpleItemLayout_sil_text)
          val titleColor =
            array.getColorStateList(R.styleable.UISimpleItemLayout_sil_textColor)

          val textSize = array.getDimensionPixelSize(
            R.styleable.UISimpleItemLayout_sil_textSize,
            TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_SP, 12f, this.resources.displayMetrics,
            ).toInt(),
          )

          // text button
          prevView = UIRoundButton(this.context).also {
            // Stored so both setOnButtonClick overloads can attach listeners.
            button = it
            it.id = R.id.sil_button_view
            it.text = title
            it.setTextColor(titleColor ?: defaultTextColor)
            it.gravity = Gravity.CENTER
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
          }

          val isAdjustBounds =
            array.getBoolean(R.styleable.UISimpleItemLayout_sil_buttonRound, false)

          val backgroundColor =
            array.getColor(R.styleable.UISimpleItemLayout_sil_buttonBackgroundColor, Color.TRANSPARENT)

          val borderWidth = array.getDimensionPixelOffset(R.styleable.UISimpleItemLayout_sil_buttonBorderWidth, 0)
          val borderColor = array.getColorStateList(R.styleable.UISimpleItemLayout_sil_buttonBorderColor)


          prevView.setIsRadiusAdjustBounds(isAdjustBounds)
          prevView.setRoundButtonBackgroundColor(backgroundColor)
          prevView.setRoundButtonStroke(borderWidth, borderColor)

          // padding
          val horizontalPadding = array.getDimensionPixelOffset(
            R.styleable.UISimpleItemLayout_sil_buttonHorizontalPadding, 0,
          )

          val verticalPadding = array.getDimensionPixelOffset(
            R.styleable.UISimpleItemLayout_sil_buttonVerticalPadding, 0,
          )

          prevView.setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding,
          )

          // The button keeps a WRAP_CONTENT layout size; sil_viewWidth and sil_viewHeight act here
          // only as minimums.
          prevView.minWidth = viewWidthValue
          prevView.minHeight = viewHeightValue

          addView(
            prevView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
              // Same end anchoring and viewPosition rules as the text view above.
              if (isUsedArrow){ endToStart = R.id.sil_arrow_view; marginEnd = viewMargin } else { endToEnd = LayoutParams.PARENT_ID }

              when(viewPosition) {
                1 -> { startToEnd = R.id.sil_title_view; horizontalBias = 0f; marginStart = viewMargin }
                else -> horizontalBias = 1f
              }

              topToTop = LayoutParams.PARENT_ID
              bottomToBottom = LayoutParams.PARENT_ID
            },
          )
        }

        if (prevView != null) {
          val isUsedFont = array.getBoolean(
            R.styleable.UISimpleItemLayout_sil_viewFontUse, false,
          )

          // If loading throws, the stack trace is printed, the view keeps its current typeface and
          // construction continues.
          if (isUsedFont) {
            try {
              prevView.typeface = TypefaceLoader.load(this.context)
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
        }

        var curView: View? = null

        // use progress
        if (isUsedProgress) {
          // Only one of progress, checkbox and switch is built, in that priority. Progress does
          // not set toggle, so with it checked and the listener setters have no effect.
          curView = UIProgressBar(this.context).apply {
            id = R.id.sil_progress_view
          }
        } else if (isUsedCheckBox) {
          // use checkbox
          curView = UICheckBox(this.context).also {
            it.id = R.id.sil_checkbox_view
            toggle = it
          }
        } else if (isUsedSwitch) {
          // use switch
          curView = UISwitch(this.context).also {
            it.id = R.id.sil_switch_view
            toggle = it
          }
        }

        // add to layout
        if (curView != null) {
          // Read only when a middle view exists; the as? cast skips a view that is not Checkable.
          // No listener is attached yet during construction, so this initial state triggers no
          // callback.
          val isChecked = array.getBoolean(
            R.styleable.UISimpleItemLayout_android_checked, false,
          )

          (curView as? Checkable)?.isChecked = isChecked

          addView(
            curView,
            LayoutParams(viewWidthValue, viewHeightValue).apply {
              // Anchored to the text or button first, then to the arrow, then to the parent end,
              // matching the right-to-left order.
              when {
                prevView != null -> {
                  endToStart = prevView.id
                  marginEnd = viewMargin
                }
                isUsedArrow -> {
                  endToStart = R.id.sil_arrow_view
                  marginEnd = viewMargin
                }
                else -> {
                  endToEnd = LayoutParams.PARENT_ID
                }
              }
              topToTop = LayoutParams.PARENT_ID
              bottomToBottom = LayoutParams.PARENT_ID
            },
          )
        }

        // use image
        if (isUsedImage) {
          // sil_imageStyle chooses between a plain UIImageView and a CircleImageView, and either
          // one is stored in imageView so imageVisible controls it.
          val image = array.getDrawable(R.styleable.UISimpleItemLayout_sil_image)
          val imageItemView = when (array.getInt(R.styleable.UISimpleItemLayout_sil_imageStyle, 0)) {
            0 -> UIImageView(this.context).apply { imageView = this }
            else -> {
              val borderColor = array.getColor(R.styleable.UISimpleItemLayout_sil_circle_borderColor,
                Color.TRANSPARENT)
              val borderWidth = array.getDimensionPixelOffset(R.styleable.UISimpleItemLayout_sil_circle_borderWidth,
                0)
              CircleImageView(this.context).apply {
                this.borderWidth = borderWidth
                this.borderColor = borderColor
                imageView = this
              }
            }
          }
          imageItemView.id = R.id.sil_image_view
          imageItemView.setImageDrawable(image)
          addView(
            imageItemView,
            LayoutParams(viewWidthValue, viewHeightValue).apply {
              // Anchors to the nearest built view in the order middle view, text or button, arrow,
              // then the parent end.
              when {
                curView != null -> {
                  endToStart = curView.id
                  marginEnd = viewMargin
                }
                prevView != null -> {
                  endToStart = prevView.id
                  marginEnd = viewMargin
                }
                isUsedArrow -> {
                  endToStart = R.id.sil_arrow_view
                  marginEnd = viewMargin
                }
                else -> {
                  endToEnd = LayoutParams.PARENT_ID
                }
              }
              topToTop = LayoutParams.PARENT_ID
              bottomToBottom = LayoutParams.PARENT_ID
            },
          )
        }
      }
    }

    // Textarea (viewStyle 최상위 비트 0x100 차용)
    val viewStyleFull = array.getInt(R.styleable.UISimpleItemLayout_sil_viewStyle, 1)
    // Read outside the end-layout block, so the textarea can appear even when sil_endLayout
    // replaced the trailing views; the default 1 lacks this bit. The textarea is created only if a
    // title view exists, since it is placed below it.
    val isUsedTextarea = (viewStyleFull.and(0x100)) == 0x100

    if (isUsedTextarea && titleView != null) {
      // The colours use getColor, so a colour state list in the attribute resolves to its default
      // colour. The text size keeps fractional pixels from getDimension.
      textareaView = TextView(this.context).also {
        it.id = R.id.sil_textarea_view
        it.setTextColor(array.getColor(
          R.styleable.UISimpleItemLayout_sil_textareaColor,
          Color.WHITE,
        ))
        it.setTextSize(
          TypedValue.COMPLEX_UNIT_PX,
          array.getDimension(
            R.styleable.UISimpleItemLayout_sil_textareaSize,
            TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_SP, 12f, this.resources.displayMetrics,
            ),
          ),
        )
        it.setHintTextColor(array.getColor(R.styleable.UISimpleItemLayout_sil_textareaHintColor,
          0xFFCCCCCC.toInt()))
      }

      addView(
        textareaView,
        LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT).apply {
          startToStart = LayoutParams.PARENT_ID
          topToBottom = R.id.sil_title_view
          // Inside apply this assignment goes to the outer textareaHint property, since
          // LayoutParams has no such member. It runs after textareaView is set and before addView,
          // and its setter may change the title's bottom constraint. Example: a title with no
          // subtitle has bottomToBottom 0, and a non-empty hint resets it to UNSET, so the title
          // is no longer centred over the full height and the textarea sits below it.
          textareaHint = array.getString(R.styleable.UISimpleItemLayout_sil_textareaHint)
        },
      )
    }

    // set min height
    val minHeight = array.getDimensionPixelOffset(
      R.styleable.UISimpleItemLayout_android_minHeight, 0,
    )

    // Applied after all children are added; it is 0 when android:minHeight is absent.
    this.minHeight = minHeight

    // Must stay last, because every read above, including those inside apply lambdas, has to run
    // before the array is released.
    array.recycle()
  }

  /**
   * Starts true whether or not an arrow was built; the setter stores the value even when no arrow
   * exists.
   */
  var arrowVisible: Boolean = true
    set(value) {
      field = value
      arrowView?.visibility = if (value) View.VISIBLE else View.GONE
    }

  /**
   * Does nothing when no button was built; the lambda is attached through the click extension.
   */
  fun setOnButtonClick(onClick: ((View) -> Unit)?) {
    this.button?.click(onClick)
  }

  /**
   * Replaces any listener already on the toggle. The wrapper forwards a change only while
   * ignoreCheckChange is true, and a null callback still installs a wrapper that forwards nothing.
   */
  fun setOnCheckedChangeListener(onCheckedChanged: ((CompoundButton, Boolean) -> Unit)?) {
    this.toggle?.setOnCheckedChangeListener { buttonView, isChecked ->
      if (ignoreCheckChange) {
        onCheckedChanged?.invoke(buttonView, isChecked)
      }
    }
  }

  /**
   * Wraps the listener in a lambda passed to clickWithDelay with 100, so a null listener still
   * installs a handler that does nothing.
   */
  fun setOnButtonClick(l: OnClickListener?) {
    this.button?.clickWithDelay(100) { l?.onClick(it) }
  }

  /**
   * Same gating as the lambda overload; calling either overload replaces the listener set by the
   * other.
   */
  fun setOnCheckedChangeListener(l: CompoundButton.OnCheckedChangeListener?) {
    this.toggle?.setOnCheckedChangeListener { buttonView, isChecked ->
      if (ignoreCheckChange) {
        l?.onCheckedChanged(buttonView, isChecked)
      }
    }
  }

  /**
   * No effect unless a title icon was built, which requires both sil_titleIcon and sil_title.
   */
  fun setTitleIconClick(onClick: ((View) -> Unit)?) {
    this.titleIcon?.click(onClick)
  }

  /**
   * Clears the flag so the wrapper from setOnCheckedChangeListener skips the callback during the
   * change, then restores the saved value instead of forcing true. Example: with the flag true,
   * setCheckedSilently(true) on an unchecked switch checks it, the wrapper sees false and returns,
   * and the flag is true again.
   */
  fun setCheckedSilently(checked: Boolean) {
    val preValue = ignoreCheckChange
    ignoreCheckChange = false
    this.checked = checked
    ignoreCheckChange = preValue
  }
}
