/*
 * Holds typed references to the widgets of the layout_label_edit_component_bar_function layout, so
 * callers reach them without doing their own id lookups. A caller either uses inflate, which
 * inflates that layout into a given parent and then binds the parent, or calls bind on a view
 * whose descendants already hold the widgets. bind looks up each required id in a fixed order and
 * stops at the first one it cannot find, throwing with that id's resource name. Only when every
 * lookup succeeds does it call the private constructor, which stores each view in a public final
 * field. getRoot returns the view that was passed to bind, which after inflate is the caller's
 * parent itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.SwitchButton;
import com.pritarel.ilabel.widget.label.DrawableCenterCheckBox;
import com.pritarel.ilabel.widget.label.LongClickImageView;

/**
 * Every field is final and set exactly once by the constructor, so an instance never changes which
 * views it points to. If the view tree is rebuilt, a new instance has to come from another call to
 * bind or inflate.
 */
public final class ComponentBarBinding implements ViewBinding {
  /**
   * The view handed to bind and returned by getRoot. After inflate this is the caller's parent,
   * not a newly created child, because inflate binds the parent rather than the inflated result.
   */
  @NonNull
  private final View rootView;

  /**
   * This field and the two after it have type DrawableCenterCheckBox and come from the ids
   * cb_component_bar_text_style_bold, _italic and _underline. Like every view field here, it is
   * non-null once construction ends, because bind never builds an instance while a lookup has
   * returned null.
   */
  @NonNull
  public final DrawableCenterCheckBox cbComponentBarTextStyleBold;

  @NonNull
  public final DrawableCenterCheckBox cbComponentBarTextStyleItalic;

  @NonNull
  public final DrawableCenterCheckBox cbComponentBarTextStyleUnderline;

  /**
   * The four EditText fields hold the views found under the et_component_bar_serial_number_* ids.
   * Any text they contain is read and written by callers; this class only keeps the references.
   */
  @NonNull
  public final EditText etComponentBarSerialNumberIncrementValue;

  @NonNull
  public final EditText etComponentBarSerialNumberPrefix;

  @NonNull
  public final EditText etComponentBarSerialNumberStartingValue;

  @NonNull
  public final EditText etComponentBarSerialNumberSuffix;

  /**
   * A FrameLayout reference taken from fl_component_bar_shape. It is the only FrameLayout the
   * binding exposes, and it is kept apart from the RadioGroup and RadioButtons that share its name
   * stem.
   */
  @NonNull
  public final FrameLayout flComponentBarShape;

  /**
   * The ImageView fields from here through ivLabelEditComponentBarAlignVerticalCenter are typed as
   * plain ImageView. The lookup in bind accepts any ImageView subclass at those ids, since the
   * cast only needs the found view to be an ImageView.
   */
  @NonNull
  public final ImageView ivComponentBarBarcodeStyleSizeAdd;

  @NonNull
  public final ImageView ivComponentBarBarcodeStyleSizeReduce;

  @NonNull
  public final ImageView ivComponentBarTextStyleSizeAdd;

  @NonNull
  public final ImageView ivComponentBarTextStyleSizeReduce;

  @NonNull
  public final ImageView ivLabelEditComponentBarAlignBottom;

  @NonNull
  public final ImageView ivLabelEditComponentBarAlignHorizontalCenter;

  @NonNull
  public final ImageView ivLabelEditComponentBarAlignLeft;

  @NonNull
  public final ImageView ivLabelEditComponentBarAlignRight;

  @NonNull
  public final ImageView ivLabelEditComponentBarAlignTop;

  @NonNull
  public final ImageView ivLabelEditComponentBarAlignVerticalCenter;

  /**
   * These four fields are typed as LongClickImageView, not ImageView. The matching lookups in bind
   * cast to that class, so a plain ImageView at one of these ids makes bind fail with a
   * ClassCastException instead of the missing-view NullPointerException.
   */
  @NonNull
  public final LongClickImageView ivLabelEditComponentBarDirectionDown;

  @NonNull
  public final LongClickImageView ivLabelEditComponentBarDirectionLeft;

  @NonNull
  public final LongClickImageView ivLabelEditComponentBarDirectionRight;

  @NonNull
  public final LongClickImageView ivLabelEditComponentBarDirectionUp;

  /**
   * The LinearLayout fields are containers found by their ll_ ids. Holding a container does not
   * stop callers from also reaching its children through the separate fields below; both refer to
   * the same live views.
   */
  @NonNull
  public final LinearLayout llComponentBarBarcodeStyle;

  @NonNull
  public final LinearLayout llComponentBarCode;

  @NonNull
  public final LinearLayout llComponentBarDate;

  @NonNull
  public final LinearLayout llComponentBarIconPicProperty;

  @NonNull
  public final LinearLayout llComponentBarLine;

  @NonNull
  public final LinearLayout llComponentBarSerialNumber;

  @NonNull
  public final LinearLayout llComponentBarTextExcel;

  @NonNull
  public final LinearLayout llComponentBarTextSpacing;

  @NonNull
  public final LinearLayout llComponentBarTextStyle;

  @NonNull
  public final LinearLayout llComponentBarTextStyleDirectionCurve;

  @NonNull
  public final LinearLayout llComponentBarTime;

  @NonNull
  public final LinearLayout llLabelEditComponentBarAlign;

  /**
   * A NestedScrollView reference. Views nested inside it are still bound directly, because the id
   * lookups search the whole subtree under each child of the root.
   */
  @NonNull
  public final NestedScrollView nsvComponentBarTextStyle;

  /**
   * The RadioButton fields are stored one by one, separately from the RadioGroup fields further
   * down. Nothing in this class ties a button to a group; which buttons share a group depends only
   * on how the views are nested in the layout.
   */
  @NonNull
  public final RadioButton rbComponentBarBarcodeStyleBottom;

  @NonNull
  public final RadioButton rbComponentBarBarcodeStyleNo;

  @NonNull
  public final RadioButton rbComponentBarBarcodeStyleTop;

  @NonNull
  public final RadioButton rbComponentBarLineStyleDotted;

  @NonNull
  public final RadioButton rbComponentBarLineStyleSolid;

  @NonNull
  public final RadioButton rbComponentBarShapeStyleOval;

  @NonNull
  public final RadioButton rbComponentBarShapeStyleRound;

  @NonNull
  public final RadioButton rbComponentBarShapeStyleSquareFillet;

  @NonNull
  public final RadioButton rbComponentBarShapeStyleSquareRight;

  @NonNull
  public final RadioButton rbComponentBarTextStyleDirectionCurve;

  @NonNull
  public final RadioButton rbComponentBarTextStyleDirectionHorizontal;

  @NonNull
  public final RadioButton rbComponentBarTextStyleDirectionHorizontalR;

  @NonNull
  public final RadioButton rbComponentBarTextStyleDirectionVertical;

  @NonNull
  public final RadioButton rbComponentBarTextStyleGravityCenter;

  @NonNull
  public final RadioButton rbComponentBarTextStyleGravityLeft;

  @NonNull
  public final RadioButton rbComponentBarTextStyleGravityRight;

  /**
   * The five RadioGroup fields. Callers wanting the checked choice read it from these groups and
   * compare it with the ids of the RadioButton views above.
   */
  @NonNull
  public final RadioGroup rgComponentBarBarcodeStyle;

  @NonNull
  public final RadioGroup rgComponentBarLineStyle;

  @NonNull
  public final RadioGroup rgComponentBarShapeStyle;

  @NonNull
  public final RadioGroup rgComponentBarTextStyleDirection;

  @NonNull
  public final RadioGroup rgComponentBarTextStyleGravity;

  /**
   * A RecyclerView reference. No adapter or layout manager is set here, so the view shows nothing
   * until a caller configures it.
   */
  @NonNull
  public final RecyclerView rvComponentBarTextTypeface;

  /**
   * The SeekBar fields use the sb prefix, but three fields with that same prefix below are
   * SwitchButton, so the prefix alone does not tell the type. Check the declared type before
   * calling SeekBar methods.
   */
  @NonNull
  public final SeekBar sbComponentBarBarcodeStyleSize;

  @NonNull
  public final SeekBar sbComponentBarIconPicClarity;

  @NonNull
  public final SeekBar sbComponentBarLineWidth;

  @NonNull
  public final SeekBar sbComponentBarTextSpacingFont;

  @NonNull
  public final SeekBar sbComponentBarTextSpacingLine;

  /**
   * Declared as SwitchButton even though its name starts with sb like the SeekBar fields around
   * it. The lookup at id sb_component_bar_text_style_anti_white casts to SwitchButton accordingly.
   */
  @NonNull
  public final SwitchButton sbComponentBarTextStyleAntiWhite;

  @NonNull
  public final SeekBar sbComponentBarTextStyleDirectionCurve;

  @NonNull
  public final SeekBar sbComponentBarTextStyleSize;

  /**
   * Also a SwitchButton despite the sb prefix, bound from
   * sb_component_bar_text_style_wrap_by_word.
   */
  @NonNull
  public final SwitchButton sbComponentBarTextStyleWrapByWord;

  /**
   * A SwitchButton bound from swb_component_bar_icon_pic_stretch, the only switch field whose
   * prefix is swb.
   */
  @NonNull
  public final SwitchButton swbComponentBarIconPicStretch;

  /**
   * The TextView fields run from here through tvComponentBarTimeFormat. Each one is a distinct
   * view with its own id, including the pairs whose names differ only by a trailing F.
   */
  @NonNull
  public final TextView tvComponentBarBarcodeStyleSize;

  @NonNull
  public final TextView tvComponentBarCodeContent;

  @NonNull
  public final TextView tvComponentBarCodeEncoding;

  @NonNull
  public final TextView tvComponentBarDate;

  @NonNull
  public final TextView tvComponentBarDateFormat;

  @NonNull
  public final TextView tvComponentBarIconPicClarity;

  /**
   * Bound from the id tv_component_bar_icon_pic_clarityF. The id itself ends in a capital F, so it
   * is a separate resource from tv_component_bar_icon_pic_clarity, not a variant of it.
   */
  @NonNull
  public final TextView tvComponentBarIconPicClarityF;

  @NonNull
  public final TextView tvComponentBarLineWidth;

  @NonNull
  public final TextView tvComponentBarLineWidthF;

  @NonNull
  public final TextView tvComponentBarTextExcelContent;

  @NonNull
  public final TextView tvComponentBarTextExcelTitle;

  @NonNull
  public final TextView tvComponentBarTextSpacingFont;

  @NonNull
  public final TextView tvComponentBarTextSpacingFontF;

  @NonNull
  public final TextView tvComponentBarTextSpacingLine;

  @NonNull
  public final TextView tvComponentBarTextSpacingLineF;

  @NonNull
  public final TextView tvComponentBarTextStyleDirectionCurve;

  @NonNull
  public final TextView tvComponentBarTextStyleSize;

  @NonNull
  public final TextView tvComponentBarTime;

  @NonNull
  public final TextView tvComponentBarTimeFormat;

  /**
   * Typed as plain View, so bind accepts whatever view class sits at
   * v_component_bar_text_style_direction without a narrowing cast. Callers get only the methods of
   * View unless they cast it themselves.
   */
  @NonNull
  public final View vComponentBarTextStyleDirection;

  /**
   * Private, so instances come only from bind. The parameter order must match the argument order
   * in bind's return statement. Many parameters share a type, for example the many TextViews, so
   * swapping two of them would still compile but would wire the fields to the wrong widgets.
   */
  private ComponentBarBinding(@NonNull View rootView,
      @NonNull DrawableCenterCheckBox cbComponentBarTextStyleBold,
      @NonNull DrawableCenterCheckBox cbComponentBarTextStyleItalic,
      @NonNull DrawableCenterCheckBox cbComponentBarTextStyleUnderline,
      @NonNull EditText etComponentBarSerialNumberIncrementValue,
      @NonNull EditText etComponentBarSerialNumberPrefix,
      @NonNull EditText etComponentBarSerialNumberStartingValue,
      @NonNull EditText etComponentBarSerialNumberSuffix, @NonNull FrameLayout flComponentBarShape,
      @NonNull ImageView ivComponentBarBarcodeStyleSizeAdd,
      @NonNull ImageView ivComponentBarBarcodeStyleSizeReduce,
      @NonNull ImageView ivComponentBarTextStyleSizeAdd,
      @NonNull ImageView ivComponentBarTextStyleSizeReduce,
      @NonNull ImageView ivLabelEditComponentBarAlignBottom,
      @NonNull ImageView ivLabelEditComponentBarAlignHorizontalCenter,
      @NonNull ImageView ivLabelEditComponentBarAlignLeft,
      @NonNull ImageView ivLabelEditComponentBarAlignRight,
      @NonNull ImageView ivLabelEditComponentBarAlignTop,
      @NonNull ImageView ivLabelEditComponentBarAlignVerticalCenter,
      @NonNull LongClickImageView ivLabelEditComponentBarDirectionDown,
      @NonNull LongClickImageView ivLabelEditComponentBarDirectionLeft,
      @NonNull LongClickImageView ivLabelEditComponentBarDirectionRight,
      @NonNull LongClickImageView ivLabelEditComponentBarDirectionUp,
      @NonNull LinearLayout llComponentBarBarcodeStyle, @NonNull LinearLayout llComponentBarCode,
      @NonNull LinearLayout llComponentBarDate,
      @NonNull LinearLayout llComponentBarIconPicProperty, @NonNull LinearLayout llComponentBarLine,
      @NonNull LinearLayout llComponentBarSerialNumber,
      @NonNull LinearLayout llComponentBarTextExcel,
      @NonNull LinearLayout llComponentBarTextSpacing, @NonNull LinearLayout llComponentBarTextStyle,
      @NonNull LinearLayout llComponentBarTextStyleDirectionCurve,
      @NonNull LinearLayout llComponentBarTime,
      @NonNull LinearLayout llLabelEditComponentBarAlign,
      @NonNull NestedScrollView nsvComponentBarTextStyle,
      @NonNull RadioButton rbComponentBarBarcodeStyleBottom,
      @NonNull RadioButton rbComponentBarBarcodeStyleNo,
      @NonNull RadioButton rbComponentBarBarcodeStyleTop,
      @NonNull RadioButton rbComponentBarLineStyleDotted,
      @NonNull RadioButton rbComponentBarLineStyleSolid,
      @NonNull RadioButton rbComponentBarShapeStyleOval,
      @NonNull RadioButton rbComponentBarShapeStyleRound,
      @NonNull RadioButton rbComponentBarShapeStyleSquareFillet,
      @NonNull RadioButton rbComponentBarShapeStyleSquareRight,
      @NonNull RadioButton rbComponentBarTextStyleDirectionCurve,
      @NonNull RadioButton rbComponentBarTextStyleDirectionHorizontal,
      @NonNull RadioButton rbComponentBarTextStyleDirectionHorizontalR,
      @NonNull RadioButton rbComponentBarTextStyleDirectionVertical,
      @NonNull RadioButton rbComponentBarTextStyleGravityCenter,
      @NonNull RadioButton rbComponentBarTextStyleGravityLeft,
      @NonNull RadioButton rbComponentBarTextStyleGravityRight,
      @NonNull RadioGroup rgComponentBarBarcodeStyle, @NonNull RadioGroup rgComponentBarLineStyle,
      @NonNull RadioGroup rgComponentBarShapeStyle,
      @NonNull RadioGroup rgComponentBarTextStyleDirection,
      @NonNull RadioGroup rgComponentBarTextStyleGravity,
      @NonNull RecyclerView rvComponentBarTextTypeface,
      @NonNull SeekBar sbComponentBarBarcodeStyleSize,
      @NonNull SeekBar sbComponentBarIconPicClarity, @NonNull SeekBar sbComponentBarLineWidth,
      @NonNull SeekBar sbComponentBarTextSpacingFont, @NonNull SeekBar sbComponentBarTextSpacingLine,
      @NonNull SwitchButton sbComponentBarTextStyleAntiWhite,
      @NonNull SeekBar sbComponentBarTextStyleDirectionCurve,
      @NonNull SeekBar sbComponentBarTextStyleSize,
      @NonNull SwitchButton sbComponentBarTextStyleWrapByWord,
      @NonNull SwitchButton swbComponentBarIconPicStretch,
      @NonNull TextView tvComponentBarBarcodeStyleSize, @NonNull TextView tvComponentBarCodeContent,
      @NonNull TextView tvComponentBarCodeEncoding, @NonNull TextView tvComponentBarDate,
      @NonNull TextView tvComponentBarDateFormat, @NonNull TextView tvComponentBarIconPicClarity,
      @NonNull TextView tvComponentBarIconPicClarityF, @NonNull TextView tvComponentBarLineWidth,
      @NonNull TextView tvComponentBarLineWidthF, @NonNull TextView tvComponentBarTextExcelContent,
      @NonNull TextView tvComponentBarTextExcelTitle, @NonNull TextView tvComponentBarTextSpacingFont,
      @NonNull TextView tvComponentBarTextSpacingFontF, @NonNull TextView tvComponentBarTextSpacingLine,
      @NonNull TextView tvComponentBarTextSpacingLineF,
      @NonNull TextView tvComponentBarTextStyleDirectionCurve,
      @NonNull TextView tvComponentBarTextStyleSize, @NonNull TextView tvComponentBarTime,
      @NonNull TextView tvComponentBarTimeFormat,
      @NonNull View vComponentBarTextStyleDirection) {
    // The root is stored first. Every other assignment copies one parameter into the field with
    // the same name, so renaming a parameter without renaming its field breaks that pairing.
    this.rootView = rootView;
    this.cbComponentBarTextStyleBold = cbComponentBarTextStyleBold;
    this.cbComponentBarTextStyleItalic = cbComponentBarTextStyleItalic;
    this.cbComponentBarTextStyleUnderline = cbComponentBarTextStyleUnderline;
    this.etComponentBarSerialNumberIncrementValue = etComponentBarSerialNumberIncrementValue;
    this.etComponentBarSerialNumberPrefix = etComponentBarSerialNumberPrefix;
    this.etComponentBarSerialNumberStartingValue = etComponentBarSerialNumberStartingValue;
    this.etComponentBarSerialNumberSuffix = etComponentBarSerialNumberSuffix;
    this.flComponentBarShape = flComponentBarShape;
    this.ivComponentBarBarcodeStyleSizeAdd = ivComponentBarBarcodeStyleSizeAdd;
    this.ivComponentBarBarcodeStyleSizeReduce = ivComponentBarBarcodeStyleSizeReduce;
    this.ivComponentBarTextStyleSizeAdd = ivComponentBarTextStyleSizeAdd;
    this.ivComponentBarTextStyleSizeReduce = ivComponentBarTextStyleSizeReduce;
    this.ivLabelEditComponentBarAlignBottom = ivLabelEditComponentBarAlignBottom;
    this.ivLabelEditComponentBarAlignHorizontalCenter = ivLabelEditComponentBarAlignHorizontalCenter;
    this.ivLabelEditComponentBarAlignLeft = ivLabelEditComponentBarAlignLeft;
    this.ivLabelEditComponentBarAlignRight = ivLabelEditComponentBarAlignRight;
    this.ivLabelEditComponentBarAlignTop = ivLabelEditComponentBarAlignTop;
    this.ivLabelEditComponentBarAlignVerticalCenter = ivLabelEditComponentBarAlignVerticalCenter;
    this.ivLabelEditComponentBarDirectionDown = ivLabelEditComponentBarDirectionDown;
    this.ivLabelEditComponentBarDirectionLeft = ivLabelEditComponentBarDirectionLeft;
    this.ivLabelEditComponentBarDirectionRight = ivLabelEditComponentBarDirectionRight;
    this.ivLabelEditComponentBarDirectionUp = ivLabelEditComponentBarDirectionUp;
    this.llComponentBarBarcodeStyle = llComponentBarBarcodeStyle;
    this.llComponentBarCode = llComponentBarCode;
    this.llComponentBarDate = llComponentBarDate;
    this.llComponentBarIconPicProperty = llComponentBarIconPicProperty;
    this.llComponentBarLine = llComponentBarLine;
    this.llComponentBarSerialNumber = llComponentBarSerialNumber;
    this.llComponentBarTextExcel = llComponentBarTextExcel;
    this.llComponentBarTextSpacing = llComponentBarTextSpacing;
    this.llComponentBarTextStyle = llComponentBarTextStyle;
    this.llComponentBarTextStyleDirectionCurve = llComponentBarTextStyleDirectionCurve;
    this.llComponentBarTime = llComponentBarTime;
    this.llLabelEditComponentBarAlign = llLabelEditComponentBarAlign;
    this.nsvComponentBarTextStyle = nsvComponentBarTextStyle;
    this.rbComponentBarBarcodeStyleBottom = rbComponentBarBarcodeStyleBottom;
    this.rbComponentBarBarcodeStyleNo = rbComponentBarBarcodeStyleNo;
    this.rbComponentBarBarcodeStyleTop = rbComponentBarBarcodeStyleTop;
    this.rbComponentBarLineStyleDotted = rbComponentBarLineStyleDotted;
    this.rbComponentBarLineStyleSolid = rbComponentBarLineStyleSolid;
    this.rbComponentBarShapeStyleOval = rbComponentBarShapeStyleOval;
    this.rbComponentBarShapeStyleRound = rbComponentBarShapeStyleRound;
    this.rbComponentBarShapeStyleSquareFillet = rbComponentBarShapeStyleSquareFillet;
    this.rbComponentBarShapeStyleSquareRight = rbComponentBarShapeStyleSquareRight;
    this.rbComponentBarTextStyleDirectionCurve = rbComponentBarTextStyleDirectionCurve;
    this.rbComponentBarTextStyleDirectionHorizontal = rbComponentBarTextStyleDirectionHorizontal;
    this.rbComponentBarTextStyleDirectionHorizontalR = rbComponentBarTextStyleDirectionHorizontalR;
    this.rbComponentBarTextStyleDirectionVertical = rbComponentBarTextStyleDirectionVertical;
    this.rbComponentBarTextStyleGravityCenter = rbComponentBarTextStyleGravityCenter;
    this.rbComponentBarTextStyleGravityLeft = rbComponentBarTextStyleGravityLeft;
    this.rbComponentBarTextStyleGravityRight = rbComponentBarTextStyleGravityRight;
    this.rgComponentBarBarcodeStyle = rgComponentBarBarcodeStyle;
    this.rgComponentBarLineStyle = rgComponentBarLineStyle;
    this.rgComponentBarShapeStyle = rgComponentBarShapeStyle;
    this.rgComponentBarTextStyleDirection = rgComponentBarTextStyleDirection;
    this.rgComponentBarTextStyleGravity = rgComponentBarTextStyleGravity;
    this.rvComponentBarTextTypeface = rvComponentBarTextTypeface;
    this.sbComponentBarBarcodeStyleSize = sbComponentBarBarcodeStyleSize;
    this.sbComponentBarIconPicClarity = sbComponentBarIconPicClarity;
    this.sbComponentBarLineWidth = sbComponentBarLineWidth;
    this.sbComponentBarTextSpacingFont = sbComponentBarTextSpacingFont;
    this.sbComponentBarTextSpacingLine = sbComponentBarTextSpacingLine;
    // The field is a SwitchButton, and its parameter is declared with the same type, so this
    // assignment needs no cast.
    this.sbComponentBarTextStyleAntiWhite = sbComponentBarTextStyleAntiWhite;
    this.sbComponentBarTextStyleDirectionCurve = sbComponentBarTextStyleDirectionCurve;
    this.sbComponentBarTextStyleSize = sbComponentBarTextStyleSize;
    this.sbComponentBarTextStyleWrapByWord = sbComponentBarTextStyleWrapByWord;
    this.swbComponentBarIconPicStretch = swbComponentBarIconPicStretch;
    this.tvComponentBarBarcodeStyleSize = tvComponentBarBarcodeStyleSize;
    this.tvComponentBarCodeContent = tvComponentBarCodeContent;
    this.tvComponentBarCodeEncoding = tvComponentBarCodeEncoding;
    this.tvComponentBarDate = tvComponentBarDate;
    this.tvComponentBarDateFormat = tvComponentBarDateFormat;
    this.tvComponentBarIconPicClarity = tvComponentBarIconPicClarity;
    this.tvComponentBarIconPicClarityF = tvComponentBarIconPicClarityF;
    this.tvComponentBarLineWidth = tvComponentBarLineWidth;
    this.tvComponentBarLineWidthF = tvComponentBarLineWidthF;
    this.tvComponentBarTextExcelContent = tvComponentBarTextExcelContent;
    this.tvComponentBarTextExcelTitle = tvComponentBarTextExcelTitle;
    this.tvComponentBarTextSpacingFont = tvComponentBarTextSpacingFont;
    this.tvComponentBarTextSpacingFontF = tvComponentBarTextSpacingFontF;
    this.tvComponentBarTextSpacingLine = tvComponentBarTextSpacingLine;
    this.tvComponentBarTextSpacingLineF = tvComponentBarTextSpacingLineF;
    this.tvComponentBarTextStyleDirectionCurve = tvComponentBarTextStyleDirectionCurve;
    this.tvComponentBarTextStyleSize = tvComponentBarTextStyleSize;
    this.tvComponentBarTime = tvComponentBarTime;
    this.tvComponentBarTimeFormat = tvComponentBarTimeFormat;
    // This is the last assignment. After this line every final field is set, as Java requires
    // before the constructor can return.
    this.vComponentBarTextStyleDirection = vComponentBarTextStyleDirection;
  }

  /**
   * Returns the stored root without creating or copying anything. After inflate it is the caller's
   * parent, so code that detaches or re-adds getRoot() is moving the caller's own container.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag: the layout is always added to parent. Both arguments are required. A
   * null inflater fails with a NullPointerException at the inflate call, and a null parent fails
   * at the explicit check below.
   */
  @NonNull
  public static ComponentBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not check anything at run time, so this test makes a null
    // parent fail at once with the message "parent". Without it, the null would reach inflate and
    // bind and fail there instead.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, and the returned view is
    // ignored. If parent already holds views with the same ids, for example after an earlier
    // inflate into it, the lookups scan the children in order and return the first match. The
    // binding would then point at the older copies, not the new ones.
    inflater.inflate(R.layout.layout_label_edit_component_bar_function, parent);
    // Binding the parent, not the inflated view, is why getRoot returns parent. The lookups start
    // from parent's children, so the newly added views are searched along with any earlier ones.
    return ComponentBarBinding.bind(parent);
  }

  /**
   * Looks up all of the required ids under rootView and builds the binding only if every one is
   * found. The lookups search the descendants of rootView, not rootView itself, so a root that is
   * not a ViewGroup matches nothing and bind throws on the very first id.
   */
  @NonNull
  public static ComponentBarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed. The code after the block then turns that id into the error message.
    int id;
    // A labeled block used as a jump target. Each failed check breaks out to the throw below, and
    // the return at the end of the block is the only way bind finishes normally.
    missingId: {
      // Each step first writes the id into id and then looks it up. If the lookup fails, the id
      // variable already names the missing view for the error message.
      id = R.id.cb_component_bar_text_style_bold;
      // findChildViewById is generic in its return type, so this assignment casts the found view
      // to DrawableCenterCheckBox. A view of another class at this id would throw
      // ClassCastException here, before the null check runs.
      DrawableCenterCheckBox cbComponentBarTextStyleBold = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant of rootView has this id. The break skips all of the
      // later lookups, so only the first missing view is ever reported.
      if (cbComponentBarTextStyleBold == null) {
        break missingId;
      }

      // Order matters for the error message. If both the italic and underline views are missing,
      // the message names cb_component_bar_text_style_italic, because that id is checked first and
      // the break stops the scan before underline.
      id = R.id.cb_component_bar_text_style_italic;
      DrawableCenterCheckBox cbComponentBarTextStyleItalic = ViewBindings.findChildViewById(rootView, id);
      if (cbComponentBarTextStyleItalic == null) {
        break missingId;
      }

      id = R.id.cb_component_bar_text_style_underline;
      DrawableCenterCheckBox cbComponentBarTextStyleUnderline = ViewBindings.findChildViewById(rootView, id);
      if (cbComponentBarTextStyleUnderline == null) {
        break missingId;
      }

      // The EditText lookups accept any EditText subclass. A view of another type, such as a plain
      // TextView, at these ids would fail the cast and throw.
      id = R.id.et_component_bar_serial_number_increment_value;
      EditText etComponentBarSerialNumberIncrementValue = ViewBindings.findChildViewById(rootView, id);
      if (etComponentBarSerialNumberIncrementValue == null) {
        break missingId;
      }

      id = R.id.et_component_bar_serial_number_prefix;
      EditText etComponentBarSerialNumberPrefix = ViewBindings.findChildViewById(rootView, id);
      if (etComponentBarSerialNumberPrefix == null) {
        break missingId;
      }

      id = R.id.et_component_bar_serial_number_starting_value;
      EditText etComponentBarSerialNumberStartingValue = ViewBindings.findChildViewById(rootView, id);
      if (etComponentBarSerialNumberStartingValue == null) {
        break missingId;
      }

      id = R.id.et_component_bar_serial_number_suffix;
      EditText etComponentBarSerialNumberSuffix = ViewBindings.findChildViewById(rootView, id);
      if (etComponentBarSerialNumberSuffix == null) {
        break missingId;
      }

      // One lookup per id, with no caching. Each call walks rootView's children again, so the cost
      // of bind grows with both the number of ids and the size of the tree.
      id = R.id.fl_component_bar_shape;
      FrameLayout flComponentBarShape = ViewBindings.findChildViewById(rootView, id);
      if (flComponentBarShape == null) {
        break missingId;
      }

      id = R.id.iv_component_bar_barcode_style_size_add;
      ImageView ivComponentBarBarcodeStyleSizeAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivComponentBarBarcodeStyleSizeAdd == null) {
        break missingId;
      }

      id = R.id.iv_component_bar_barcode_style_size_reduce;
      ImageView ivComponentBarBarcodeStyleSizeReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivComponentBarBarcodeStyleSizeReduce == null) {
        break missingId;
      }

      id = R.id.iv_component_bar_text_style_size_add;
      ImageView ivComponentBarTextStyleSizeAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivComponentBarTextStyleSizeAdd == null) {
        break missingId;
      }

      id = R.id.iv_component_bar_text_style_size_reduce;
      ImageView ivComponentBarTextStyleSizeReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivComponentBarTextStyleSizeReduce == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_component_bar_align_bottom;
      ImageView ivLabelEditComponentBarAlignBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarAlignBottom == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_component_bar_align_horizontal_center;
      ImageView ivLabelEditComponentBarAlignHorizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarAlignHorizontalCenter == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_component_bar_align_left;
      ImageView ivLabelEditComponentBarAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarAlignLeft == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_component_bar_align_right;
      ImageView ivLabelEditComponentBarAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarAlignRight == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_component_bar_align_top;
      ImageView ivLabelEditComponentBarAlignTop = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarAlignTop == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_component_bar_align_vertical_center;
      ImageView ivLabelEditComponentBarAlignVerticalCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarAlignVerticalCenter == null) {
        break missingId;
      }

      // This and the next three lookups cast to LongClickImageView, a narrower type than the
      // ImageView lookups above. The views in the layout at these ids must be of that class or a
      // subclass.
      id = R.id.iv_label_edit_component_bar_direction_down;
      LongClickImageView ivLabelEditComponentBarDirectionDown = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarDirectionDown == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_component_bar_direction_left;
      LongClickImageView ivLabelEditComponentBarDirectionLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarDirectionLeft == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_component_bar_direction_right;
      LongClickImageView ivLabelEditComponentBarDirectionRight = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarDirectionRight == null) {
        break missingId;
      }

      id = R.id.iv_label_edit_component_bar_direction_up;
      LongClickImageView ivLabelEditComponentBarDirectionUp = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelEditComponentBarDirectionUp == null) {
        break missingId;
      }

      // The search goes through every level of the tree, so the order of these lookups does not
      // need to follow how the layout nests its views. A container and the children inside it can
      // be found in any sequence.
      id = R.id.ll_component_bar_barcode_style;
      LinearLayout llComponentBarBarcodeStyle = ViewBindings.findChildViewById(rootView, id);
      if (llComponentBarBarcodeStyle == null) {
        break missingId;
      }

      id = R.id.ll_component_bar_code;
      LinearLayout llComponentBarCode = ViewBindings.findChildViewById(rootView, id);
      if (llComponentBarCode == null) {
        break missingId;
      }

      id = R.id.ll_component_bar_date;
      LinearLayout llComponentBarDate = ViewBindings.findChildViewById(rootView, id);
      if (llComponentBarDate == null) {
        break missingId;
      }

      id = R.id.ll_component_bar_icon_pic_property;
      LinearLayout llComponentBarIconPicProperty = ViewBindings.findChildViewById(rootView, id);
      if (llComponentBarIconPicProperty == null) {
        break missingId;
      }

      id = R.id.ll_component_bar_line;
      LinearLayout llComponentBarLine = ViewBindings.findChildViewById(rootView, id);
      if (llComponentBarLine == null) {
        break missingId;
      }

      id = R.id.ll_component_bar_serial_number;
      LinearLayout llComponentBarSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (llComponentBarSerialNumber == null) {
        break missingId;
      }

      id = R.id.ll_component_bar_text_excel;
      LinearLayout llComponentBarTextExcel = ViewBindings.findChildViewById(rootView, id);
      if (llComponentBarTextExcel == null) {
        break missingId;
      }

      id = R.id.ll_component_bar_text_spacing;
      LinearLayout llComponentBarTextSpacing = ViewBindings.findChildViewById(rootView, id);
      if (llComponentBarTextSpacing == null) {
        break missingId;
      }

      id = R.id.ll_component_bar_text_style;
      LinearLayout llComponentBarTextStyle = ViewBindings.findChildViewById(rootView, id);
      if (llComponentBarTextStyle == null) {
        break missingId;
      }

      id = R.id.ll_component_bar_text_style_direction_curve;
      LinearLayout llComponentBarTextStyleDirectionCurve = ViewBindings.findChildViewById(rootView, id);
      if (llComponentBarTextStyleDirectionCurve == null) {
        break missingId;
      }

      id = R.id.ll_component_bar_time;
      LinearLayout llComponentBarTime = ViewBindings.findChildViewById(rootView, id);
      if (llComponentBarTime == null) {
        break missingId;
      }

      id = R.id.ll_label_edit_component_bar_align;
      LinearLayout llLabelEditComponentBarAlign = ViewBindings.findChildViewById(rootView, id);
      if (llLabelEditComponentBarAlign == null) {
        break missingId;
      }

      // The scroll view is looked up like any other view. The views inside it were already found
      // by earlier lookups, because the search reaches into it no matter which of the two is bound
      // first.
      id = R.id.nsv_component_bar_text_style;
      NestedScrollView nsvComponentBarTextStyle = ViewBindings.findChildViewById(rootView, id);
      if (nsvComponentBarTextStyle == null) {
        break missingId;
      }

      // The RadioButtons are looked up one by one rather than through their RadioGroup. A button
      // missing from the layout fails here even if its group is present.
      id = R.id.rb_component_bar_barcode_style_bottom;
      RadioButton rbComponentBarBarcodeStyleBottom = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarBarcodeStyleBottom == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_barcode_style_no;
      RadioButton rbComponentBarBarcodeStyleNo = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarBarcodeStyleNo == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_barcode_style_top;
      RadioButton rbComponentBarBarcodeStyleTop = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarBarcodeStyleTop == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_line_style_dotted;
      RadioButton rbComponentBarLineStyleDotted = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarLineStyleDotted == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_line_style_solid;
      RadioButton rbComponentBarLineStyleSolid = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarLineStyleSolid == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_shape_style_oval;
      RadioButton rbComponentBarShapeStyleOval = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarShapeStyleOval == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_shape_style_round;
      RadioButton rbComponentBarShapeStyleRound = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarShapeStyleRound == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_shape_style_square_fillet;
      RadioButton rbComponentBarShapeStyleSquareFillet = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarShapeStyleSquareFillet == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_shape_style_square_right;
      RadioButton rbComponentBarShapeStyleSquareRight = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarShapeStyleSquareRight == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_text_style_direction_curve;
      RadioButton rbComponentBarTextStyleDirectionCurve = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarTextStyleDirectionCurve == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_text_style_direction_horizontal;
      RadioButton rbComponentBarTextStyleDirectionHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarTextStyleDirectionHorizontal == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_text_style_direction_horizontal_r;
      RadioButton rbComponentBarTextStyleDirectionHorizontalR = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarTextStyleDirectionHorizontalR == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_text_style_direction_vertical;
      RadioButton rbComponentBarTextStyleDirectionVertical = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarTextStyleDirectionVertical == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_text_style_gravity_center;
      RadioButton rbComponentBarTextStyleGravityCenter = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarTextStyleGravityCenter == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_text_style_gravity_left;
      RadioButton rbComponentBarTextStyleGravityLeft = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarTextStyleGravityLeft == null) {
        break missingId;
      }

      id = R.id.rb_component_bar_text_style_gravity_right;
      RadioButton rbComponentBarTextStyleGravityRight = ViewBindings.findChildViewById(rootView, id);
      if (rbComponentBarTextStyleGravityRight == null) {
        break missingId;
      }

      // Groups are found independently of their buttons. A group that exists but lacks one of the
      // buttons above never gets this far, because that button's lookup already broke out of the
      // block.
      id = R.id.rg_component_bar_barcode_style;
      RadioGroup rgComponentBarBarcodeStyle = ViewBindings.findChildViewById(rootView, id);
      if (rgComponentBarBarcodeStyle == null) {
        break missingId;
      }

      id = R.id.rg_component_bar_line_style;
      RadioGroup rgComponentBarLineStyle = ViewBindings.findChildViewById(rootView, id);
      if (rgComponentBarLineStyle == null) {
        break missingId;
      }

      id = R.id.rg_component_bar_shape_style;
      RadioGroup rgComponentBarShapeStyle = ViewBindings.findChildViewById(rootView, id);
      if (rgComponentBarShapeStyle == null) {
        break missingId;
      }

      id = R.id.rg_component_bar_text_style_direction;
      RadioGroup rgComponentBarTextStyleDirection = ViewBindings.findChildViewById(rootView, id);
      if (rgComponentBarTextStyleDirection == null) {
        break missingId;
      }

      id = R.id.rg_component_bar_text_style_gravity;
      RadioGroup rgComponentBarTextStyleGravity = ViewBindings.findChildViewById(rootView, id);
      if (rgComponentBarTextStyleGravity == null) {
        break missingId;
      }

      // The RecyclerView is only located here. It has no adapter yet, so it appears empty until a
      // caller sets one up.
      id = R.id.rv_component_bar_text_typeface;
      RecyclerView rvComponentBarTextTypeface = ViewBindings.findChildViewById(rootView, id);
      if (rvComponentBarTextTypeface == null) {
        break missingId;
      }

      // SeekBar lookups. These require the view at the id to be a SeekBar, which is separate from
      // the SwitchButton lookups that share the same sb prefix.
      id = R.id.sb_component_bar_barcode_style_size;
      SeekBar sbComponentBarBarcodeStyleSize = ViewBindings.findChildViewById(rootView, id);
      if (sbComponentBarBarcodeStyleSize == null) {
        break missingId;
      }

      id = R.id.sb_component_bar_icon_pic_clarity;
      SeekBar sbComponentBarIconPicClarity = ViewBindings.findChildViewById(rootView, id);
      if (sbComponentBarIconPicClarity == null) {
        break missingId;
      }

      id = R.id.sb_component_bar_line_width;
      SeekBar sbComponentBarLineWidth = ViewBindings.findChildViewById(rootView, id);
      if (sbComponentBarLineWidth == null) {
        break missingId;
      }

      id = R.id.sb_component_bar_text_spacing_font;
      SeekBar sbComponentBarTextSpacingFont = ViewBindings.findChildViewById(rootView, id);
      if (sbComponentBarTextSpacingFont == null) {
        break missingId;
      }

      id = R.id.sb_component_bar_text_spacing_line;
      SeekBar sbComponentBarTextSpacingLine = ViewBindings.findChildViewById(rootView, id);
      if (sbComponentBarTextSpacingLine == null) {
        break missingId;
      }

      // Cast to SwitchButton, matching the field's type rather than its sb name. If the view at
      // this id were a SeekBar, this line would throw ClassCastException.
      id = R.id.sb_component_bar_text_style_anti_white;
      SwitchButton sbComponentBarTextStyleAntiWhite = ViewBindings.findChildViewById(rootView, id);
      if (sbComponentBarTextStyleAntiWhite == null) {
        break missingId;
      }

      id = R.id.sb_component_bar_text_style_direction_curve;
      SeekBar sbComponentBarTextStyleDirectionCurve = ViewBindings.findChildViewById(rootView, id);
      if (sbComponentBarTextStyleDirectionCurve == null) {
        break missingId;
      }

      id = R.id.sb_component_bar_text_style_size;
      SeekBar sbComponentBarTextStyleSize = ViewBindings.findChildViewById(rootView, id);
      if (sbComponentBarTextStyleSize == null) {
        break missingId;
      }

      // Another SwitchButton behind an sb_ id. It has the same cast rule as the lookup at
      // sb_component_bar_text_style_anti_white.
      id = R.id.sb_component_bar_text_style_wrap_by_word;
      SwitchButton sbComponentBarTextStyleWrapByWord = ViewBindings.findChildViewById(rootView, id);
      if (sbComponentBarTextStyleWrapByWord == null) {
        break missingId;
      }

      id = R.id.swb_component_bar_icon_pic_stretch;
      SwitchButton swbComponentBarIconPicStretch = ViewBindings.findChildViewById(rootView, id);
      if (swbComponentBarIconPicStretch == null) {
        break missingId;
      }

      // The TextView lookups accept any TextView subclass. An EditText, for example, would pass
      // the cast, since EditText extends TextView.
      id = R.id.tv_component_bar_barcode_style_size;
      TextView tvComponentBarBarcodeStyleSize = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarBarcodeStyleSize == null) {
        break missingId;
      }

      id = R.id.tv_component_bar_code_content;
      TextView tvComponentBarCodeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarCodeContent == null) {
        break missingId;
      }

      id = R.id.tv_component_bar_code_encoding;
      TextView tvComponentBarCodeEncoding = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarCodeEncoding == null) {
        break missingId;
      }

      id = R.id.tv_component_bar_date;
      TextView tvComponentBarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarDate == null) {
        break missingId;
      }

      id = R.id.tv_component_bar_date_format;
      TextView tvComponentBarDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarDateFormat == null) {
        break missingId;
      }

      id = R.id.tv_component_bar_icon_pic_clarity;
      TextView tvComponentBarIconPicClarity = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarIconPicClarity == null) {
        break missingId;
      }

      // The id here ends in a capital F. Resource names are case-sensitive, so the layout must use
      // exactly this name, or the lookup returns null and bind throws.
      id = R.id.tv_component_bar_icon_pic_clarityF;
      TextView tvComponentBarIconPicClarityF = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarIconPicClarityF == null) {
        break missingId;
      }

      id = R.id.tv_component_bar_line_width;
      TextView tvComponentBarLineWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarLineWidth == null) {
        break missingId;
      }

      // Same rule as the other F ids. tv_component_bar_line_width and tv_component_bar_line_widthF
      // must be two separate views, and each must be present.
      id = R.id.tv_component_bar_line_widthF;
      TextView tvComponentBarLineWidthF = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarLineWidthF == null) {
        break missingId;
      }

      id = R.id.tv_component_bar_text_excel_content;
      TextView tvComponentBarTextExcelContent = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarTextExcelContent == null) {
        break missingId;
      }

      id = R.id.tv_component_bar_text_excel_title;
      TextView tvComponentBarTextExcelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarTextExcelTitle == null) {
        break missingId;
      }

      id = R.id.tv_component_bar_text_spacing_font;
      TextView tvComponentBarTextSpacingFont = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarTextSpacingFont == null) {
        break missingId;
      }

      id = R.id.tv_component_bar_text_spacing_fontF;
      TextView tvComponentBarTextSpacingFontF = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarTextSpacingFontF == null) {
        break missingId;
      }

      id = R.id.tv_component_bar_text_spacing_line;
      TextView tvComponentBarTextSpacingLine = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarTextSpacingLine == null) {
        break missingId;
      }

      id = R.id.tv_component_bar_text_spacing_lineF;
      TextView tvComponentBarTextSpacingLineF = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarTextSpacingLineF == null) {
        break missingId;
      }

      // This TextView and the SeekBar and RadioButton looked up earlier share the direction_curve
      // stem but have three distinct ids. Each one must be found on its own.
      id = R.id.tv_component_bar_text_style_direction_curve;
      TextView tvComponentBarTextStyleDirectionCurve = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarTextStyleDirectionCurve == null) {
        break missingId;
      }

      id = R.id.tv_component_bar_text_style_size;
      TextView tvComponentBarTextStyleSize = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarTextStyleSize == null) {
        break missingId;
      }

      id = R.id.tv_component_bar_time;
      TextView tvComponentBarTime = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarTime == null) {
        break missingId;
      }

      // This is the last TextView lookup. Reaching it means every earlier id, from the check boxes
      // onward, has already been found.
      id = R.id.tv_component_bar_time_format;
      TextView tvComponentBarTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentBarTimeFormat == null) {
        break missingId;
      }

      // This lookup needs no narrowing cast, since the target type is View, so it can fail only by
      // the id being absent.
      id = R.id.v_component_bar_text_style_direction;
      View vComponentBarTextStyleDirection = ViewBindings.findChildViewById(rootView, id);
      if (vComponentBarTextStyleDirection == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded, so every argument is non-null. The argument
      // list follows the constructor's parameter order exactly.
      return new ComponentBarBinding(rootView, cbComponentBarTextStyleBold,
          cbComponentBarTextStyleItalic, cbComponentBarTextStyleUnderline,
          etComponentBarSerialNumberIncrementValue, etComponentBarSerialNumberPrefix,
          etComponentBarSerialNumberStartingValue, etComponentBarSerialNumberSuffix,
          flComponentBarShape, ivComponentBarBarcodeStyleSizeAdd,
          ivComponentBarBarcodeStyleSizeReduce, ivComponentBarTextStyleSizeAdd,
          ivComponentBarTextStyleSizeReduce, ivLabelEditComponentBarAlignBottom,
          ivLabelEditComponentBarAlignHorizontalCenter, ivLabelEditComponentBarAlignLeft,
          ivLabelEditComponentBarAlignRight, ivLabelEditComponentBarAlignTop,
          ivLabelEditComponentBarAlignVerticalCenter, ivLabelEditComponentBarDirectionDown,
          ivLabelEditComponentBarDirectionLeft, ivLabelEditComponentBarDirectionRight,
          ivLabelEditComponentBarDirectionUp, llComponentBarBarcodeStyle, llComponentBarCode,
          llComponentBarDate, llComponentBarIconPicProperty, llComponentBarLine,
          llComponentBarSerialNumber, llComponentBarTextExcel, llComponentBarTextSpacing,
          llComponentBarTextStyle, llComponentBarTextStyleDirectionCurve, llComponentBarTime,
          llLabelEditComponentBarAlign, nsvComponentBarTextStyle, rbComponentBarBarcodeStyleBottom,
          rbComponentBarBarcodeStyleNo, rbComponentBarBarcodeStyleTop,
          rbComponentBarLineStyleDotted, rbComponentBarLineStyleSolid,
          rbComponentBarShapeStyleOval, rbComponentBarShapeStyleRound,
          rbComponentBarShapeStyleSquareFillet, rbComponentBarShapeStyleSquareRight,
          rbComponentBarTextStyleDirectionCurve, rbComponentBarTextStyleDirectionHorizontal,
          rbComponentBarTextStyleDirectionHorizontalR, rbComponentBarTextStyleDirectionVertical,
          rbComponentBarTextStyleGravityCenter, rbComponentBarTextStyleGravityLeft,
          rbComponentBarTextStyleGravityRight, rgComponentBarBarcodeStyle, rgComponentBarLineStyle,
          rgComponentBarShapeStyle, rgComponentBarTextStyleDirection, rgComponentBarTextStyleGravity,
          rvComponentBarTextTypeface, sbComponentBarBarcodeStyleSize, sbComponentBarIconPicClarity,
          sbComponentBarLineWidth, sbComponentBarTextSpacingFont, sbComponentBarTextSpacingLine,
          sbComponentBarTextStyleAntiWhite, sbComponentBarTextStyleDirectionCurve,
          sbComponentBarTextStyleSize, sbComponentBarTextStyleWrapByWord,
          swbComponentBarIconPicStretch, tvComponentBarBarcodeStyleSize,
          tvComponentBarCodeContent, tvComponentBarCodeEncoding, tvComponentBarDate,
          tvComponentBarDateFormat, tvComponentBarIconPicClarity, tvComponentBarIconPicClarityF,
          tvComponentBarLineWidth, tvComponentBarLineWidthF, tvComponentBarTextExcelContent,
          tvComponentBarTextExcelTitle, tvComponentBarTextSpacingFont, tvComponentBarTextSpacingFontF,
          tvComponentBarTextSpacingLine, tvComponentBarTextSpacingLineF,
          tvComponentBarTextStyleDirectionCurve, tvComponentBarTextStyleSize,
          tvComponentBarTime, tvComponentBarTimeFormat, vComponentBarTextStyleDirection);
    }
    // Runs only after a break. getResourceName turns the saved id into its full resource name
    // (package, the type "id", and the entry name), so the message shows a readable name instead
    // of a raw integer. An id unknown to these resources would make this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a checked or custom exception.
    // Callers that want to recover must catch that type, and the message holds only the first
    // missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
