/*
 * Runs the screen that edits a label image. It loads a picture from a path passed in the intent or
 * restored from saved state, or paints a blank white bitmap sized to the canvas, and shows it in
 * canvasLayout. sourceBitmap stays the unfiltered base, while editedBitmap is a mutable copy that
 * the contrast, brightness and saturation sliders redraw on a worker thread before it is shown on
 * the UI thread. Text stickers are added, styled, moved and scaled through canvasLayout; their
 * color is picked in another activity, and cropping is traded as Bitmap events over EventBus.
 * Saving writes canvasLayout's final bitmap off the UI thread, announces the path, then opens
 * MyDrawWorksActivity.
 */
package com.pritarel.ilabel.ui.main.device.activity;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.binding.LpEditImgBinding;

import com.contrarywind.view.WheelView;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.commons.base.BaseActivity;
import com.pritarel.ilabel.util.ViewUtils;
import com.pritarel.ilabel.util.ThreadUtils;
import com.pritarel.ilabel.util.ImageUtils;
import com.pritarel.ilabel.widget.printeredit.LPStickerTextView;
import com.pritarel.ilabel.widget.printeredit.ZoomFramelayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 *     LP360标签修改图片
 * </p>
 */
public class LpEditImgActivity extends BaseActivity<LpEditImgBinding> implements DialogInterface.OnShowListener,
		DialogInterface.OnDismissListener, ViewUtils.Exitable, SeekBar.OnSeekBarChangeListener {

	/**
	 * Intent extra that holds the image path to load. ensureActivityReference reads it on a fresh
	 * start, and an empty or absent value makes loadImage build a blank white bitmap instead.
	 */
	public static final String EXTRA_IMAGE_SAVE_PATH_KEY = "EXTRA_IMAGE_SAVE_PATH";

	/**
	 * Request code for LpEditColorHSVActivity; onActivityResult applies a returned color only when
	 * the result carries this code together with RESULT_OK.
	 */
	private static final int REQUEST_CODE_COLOR = 0X4E24;
	/**
	 * colorPopup is built once and reused, so its sliders keep their positions between openings;
	 * typefacePopup is rebuilt on every opening.
	 */
	private PopupWindow typefacePopup, colorPopup;
	/**
	 * These slider labels and sliders live inside colorPopup and stay null until showColorPopup
	 * first runs; onProgressChanged relies on that having happened.
	 */
	private TextView textOne, textTwo, textThree;
	private SeekBar seekBarOne, seekBarTwo, seekBarThree;
	/**
	 * LP主界面的根布局
	 */
	FrameLayout rootLayout;
	/**
	 * 图片的布局
	 */
	ZoomFramelayout canvasLayout;
	/**
	 * 图片编辑的功能布局
	 */
	RadioGroup functionsGroup;
	/**
	 * 文本编辑的布局
	 */
	RadioGroup textEditGroup;
	/**
	 * 编辑完成的布局
	 */
	RelativeLayout doneLayout;
	/**
	 * 透明度的seekbar
	 */
	SeekBar alphaSeekBar;
	/**
	 * 透明度文本
	 */
	TextView alphaText;
	/**
	 * 文本移动布局
	 */
	RadioGroup moveGroup;


	/**
	 * 贴纸是否可以再次编辑
	 */
	private boolean canEditAgain = false;
	/**
	 * imageLoadPath comes from the intent or from saved state, and onSaveInstanceState writes it
	 * back out.
	 */
	private String imageFolderPath, imageLoadPath;
	/**
	 * Order matters: a wheel position in the typeface popup is used directly as an index into this
	 * list.
	 */
	private List<String> typefaceNames = new ArrayList<>();
	/**
	 * canvas draws into editedBitmap and paint carries the combined color filter; both are set up
	 * on the first slider move.
	 */
	private Canvas canvas;
	private Paint paint;
	/**
	 * sourceBitmap is the base that every color filter is drawn from, so slider changes never
	 * stack; editedBitmap is the mutable copy shown on screen.
	 */
	private Bitmap sourceBitmap = null, editedBitmap = null, alphaBitmap = null;
	/**
	 * Each matrix starts as identity, so a slider that has not moved leaves its channel unchanged;
	 * combinedMatrix is rebuilt from the other three on every apply.
	 */
	private ColorMatrix combinedMatrix, matrixThree, matrixOne, matrixTwo;
	/**
	 * Holds the last text sticker seen in the foreground. Handlers replace it only when the
	 * foreground sticker is an LPStickerTextView; otherwise it keeps its earlier value.
	 */
	private LPStickerTextView stickerTextView;
	private DecimalFormat decimalFormat;
	/**
	 * ignoreBitmapEvent makes the Bitmap subscriber drop one event. waitingForCrop sends an
	 * incoming bitmap to the selected sticker instead of the background.
	 */
	private boolean ignoreBitmapEvent = false, waitingForCrop = false;
	/**
	 * Starts as the name from ImageUtils.generateImageName and is then replaced by the path that
	 * ImageUtils.saveImage returns, which is the value that gets posted.
	 */
	private String outputPath;
	/**
	 * 对比度
	 */
	float contrast = 1.0f,
	/**
	 * 亮度
	 */
			brightness = 1.f,
	/**
	 * 饱和度
	 */
			saturation = 1.f;

	/**
	 * 由 show()/hide() 回调设置,显示时颜色弹窗需额外上移
	 */
	private boolean menuShown = false;


	/**
	 * Shows the functions menu first, because showColorPopup offsets the popup by functionsGroup's
	 * height.
	 */
	private void onColorMenuClicked(Object v) throws Exception{
		showFunctionsMenu();
		showColorPopup(canvasLayout);
	}

	/**
	 * Only canvasLayout is reset; the slider matrices and editedBitmap are not touched here.
	 */
	private void onResetClicked(Object v) throws Exception{
		showFunctionsMenu();
		canvasLayout.resetAll();
	}

	private void showColorPopup(View parent) {
		// One-time build. The listeners and decimalFormat are attached in this block, so slider
		// callbacks can only fire after it has run.
		if (null == colorPopup) {
			colorPopup = new PopupWindow();
			View contentView = LayoutInflater.from(this).inflate(R.layout.pop_lp360_edit_color_sb, null);
			colorPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			colorPopup.setContentView(contentView);
			seekBarOne = contentView.findViewById(R.id.sb_le_one);
			textOne = contentView.findViewById(R.id.tv_le_one_);
			seekBarTwo = contentView.findViewById(R.id.sb_le_two);
			textTwo = contentView.findViewById(R.id.tv_le_two_);
			seekBarThree = contentView.findViewById(R.id.sb_le_three);
			textThree = contentView.findViewById(R.id.tv_le_three_);
			// English symbols keep a dot as the decimal mark: 1.5 shows as 1.50 and 0 as 0.00.
			decimalFormat = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.ENGLISH));
			seekBarOne.setOnSeekBarChangeListener(this);
			seekBarTwo.setOnSeekBarChangeListener(this);
			seekBarThree.setOnSeekBarChangeListener(this);
		}
		colorPopup.setTouchable(true);
		colorPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		colorPopup.setOutsideTouchable(true);
		// menuShown comes from show() and hide(). When it is set, the popup also clears the
		// navigation bar height; in both cases it sits above functionsGroup.
		if (menuShown) {
			colorPopup.showAtLocation(parent, Gravity.BOTTOM, 0, functionsGroup.getHeight() + ViewUtils.getNavigationBarHeight(activity));
		} else {
			colorPopup.showAtLocation(parent, Gravity.BOTTOM, 0, functionsGroup.getHeight());
		}
	}

	/**
	 * 获取合适的压缩比例
	 *
	 * @param options   Bitmap.Options选项
	 * @param reqWidth  所需宽度
	 * @param reqHeight 所需高度
	 * @return int
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int width = options.outWidth;
		final int height = options.outHeight;
		int inSampleSize = 1;
		// Rounds the larger of the two ratios. For a 4000x3000 image with 1080x1920 wanted, the
		// ratios 3.70 and 1.56 give 4; an image within both bounds keeps 1.
		if (width > reqWidth || height > reqHeight) {
			// 计算压缩比例
			inSampleSize = Math.round(Math.max((width * 1.0f / reqWidth), (height * 1.0f / reqHeight)));
		}
		return inSampleSize;
	}


	private void showTypefacePopup(View parent) {
		// One decimal digit with no forced leading zero, so 12 shows as 12.0.
		DecimalFormat df = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.ENGLISH));
		if (canvasLayout.getForegroundSticker() instanceof LPStickerTextView) {
			stickerTextView = (LPStickerTextView) canvasLayout.getForegroundSticker();
		}
		// Nothing opens when no text sticker has been seen.
		if (stickerTextView != null) {
			float textSize = stickerTextView.getTextSize();
			// Maps text size to slider position: size 12 gives 140, and the listener below inverts
			// it as (140 + 100) / 20 = 12. A size under 5 gives a negative progress.
			int progress = (int) (textSize * 20 - 100);
			View popupView = LayoutInflater.from(activity).inflate(R.layout.typeface_select_dialog, null);
			typefacePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, false);
			// Dims the activity window while the popup is up; onTypefacePopupDismissed restores
			// full alpha on any dismissal.
			BaseActivity.setWindowAlpha(activity, 0.5f);
			typefacePopup.setBackgroundDrawable(new BitmapDrawable());
			typefacePopup.setOutsideTouchable(true);
			typefacePopup.setFocusable(true);
			typefacePopup.setTouchable(true);
			typefacePopup.update();
			// Touches outside the popup are caught here and dismiss it.
			typefacePopup.setTouchInterceptor(this::onPopupTouch);
			TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
			SeekBar seekBarSize = popupView.findViewById(R.id.sb_text_size);
			TextView labSize = popupView.findViewById(R.id.tv_text_size);
			WheelView wheelView = popupView.findViewById(R.id.wv_typeface);
			wheelView.setCyclic(false);
			wheelView.setAdapter(new ArrayWheelAdapter<>(typefaceNames));
			wheelView.setOnItemSelectedListener(this::onTypefaceSelected);
			seekBarSize.setProgress(progress);
			labSize.setText(df.format(textSize));
			seekBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Progress 0 means size 5.0, and each step adds 0.05.
					float size = (progress + 100) / 20f;
					labSize.setText(df.format(size));
					if (stickerTextView != null) {
						stickerTextView.setTextSize(size);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});
			tvConfirm.setOnClickListener(this::dismissTypefacePopup);
			typefacePopup.setOnDismissListener(this::onTypefacePopupDismissed);
			typefacePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	private void showFunctionsMenu() {
		// Hides both text menus so only the function bar shows; several handlers call this before
		// opening a popup or dialog.
		textEditGroup.setVisibility(View.GONE);
		moveGroup.setVisibility(View.GONE);
		functionsGroup.setVisibility(View.VISIBLE);
	}

	/**
	 * 打开颜色编辑器
	 */
	private void openColorEditor() {
		// This default applies when no text sticker has been seen; otherwise the sticker's own
		// color goes to the editor under currentDrawColor.
		int color = getResources().getColor(R.color.colorPrimaryBefore);
		if (canvasLayout.getForegroundSticker() instanceof LPStickerTextView) {
			stickerTextView = (LPStickerTextView) canvasLayout.getForegroundSticker();
		}
		if (null != stickerTextView) {
			color = stickerTextView.getTextColor();
		}
		Bundle bundle = new Bundle();
		bundle.putInt("currentDrawColor", color);
		openActivityForResultWithBundle(LpEditColorHSVActivity.class,REQUEST_CODE_COLOR,bundle);
	}

	/**
	 * 加载图片
	 */
	private void loadImage(){
		//设置是否可以再次编辑
		canvasLayout.setCanStickerEditAgain(canEditAgain);
		//没有图片路径时创建空白图片
		if (TextUtils.isEmpty(imageLoadPath)) {
			// Posted rather than run directly because createBlankBitmap sizes the bitmap from
			// canvasLayout, and Bitmap.createBitmap throws for a zero width or height.
			getOrCreateMessageHandler().post(this::createBlankBitmap);
		} else {
			// Decoded scaled against the screen width. A null result leaves the canvas empty and
			// shows no message.
			sourceBitmap = ImageUtils.decodeScaledBitmap(imageLoadPath, ViewUtils.getScreenWidth(this));
			if (null != sourceBitmap) {
				sourceBitmap = ImageUtils.downscaleIfLarge(sourceBitmap);
				sourceBitmap.setHasAlpha(true);
				// The copy is mutable, so filters can draw into editedBitmap while sourceBitmap
				// stays as decoded.
				editedBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
				getOrCreateMessageHandler().post(this::showLoadedBitmap);
			}
		}
	}
	
	/**
	 * Runs through canvasLayout.post from ensureActivityReference, so it executes after layout.
	 */
	private void initImage() {
		loadImage();
	}

	private void createBlankBitmap() {
		sourceBitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(sourceBitmap);
		// The white fill makes the blank image opaque white, even though setHasAlpha marks it as
		// having alpha.
		canvas.drawColor(Color.WHITE);
		sourceBitmap.setHasAlpha(true);
		editedBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
		canvasLayout.setImageBitmap(editedBitmap);
	}

	private void showLoadedBitmap() {
		canvasLayout.setImageBitmap(editedBitmap);
	}

	/**
	 * Confirming this dialog is the only way the screen closes after a back press; cancelMessage
	 * dismisses the dialog first.
	 */
	private void onExitConfirmed(View view) {
		cancelMessage();
		finish();
	}

	private void onExitCancelled(View view) {
		cancelMessage();
	}

	/**
	 * Reached one second after saving; it replaces this screen with MyDrawWorksActivity.
	 */
	private void returnToMyDrawWorks() {
		cancelMessage();
		startActivityAndFinish(MyDrawWorksActivity.class);
	}

	/**
	 * 保存生成的图片
	 */
	private void saveImage(Bitmap editableBitmap) {
		// Nothing is saved or posted for a null bitmap.
		if (editableBitmap == null) {
			return;
		}
		// Runs on a worker thread from saveAndExit; the returned path overwrites outputPath before
		// it is announced.
		outputPath = ImageUtils.saveImage(this,outputPath,editableBitmap);
		// Subscribers receive a String[] whose first element is the event name and whose second is
		// the saved path.
		EventBus.getDefault().post(new String[]{"PIC_main.add",outputPath});
		// View.postDelayed queues onto the UI thread, so the screen switch happens there after one
		// second.
		canvasLayout.postDelayed(this::returnToMyDrawWorks, 1000);
	}

	private void showEditedBitmap() {
		canvasLayout.setImageBitmap(editedBitmap);
	}

	private void applyColorFilter() {
		// Because of the postConcat order, saturation is applied first, then brightness, then
		// contrast, each acting on the previous result.
		combinedMatrix.reset();
		combinedMatrix.postConcat(matrixThree);
		combinedMatrix.postConcat(matrixTwo);
		combinedMatrix.postConcat(matrixOne);
		paint.setColorFilter(new ColorMatrixColorFilter(combinedMatrix));
		// Always draws from sourceBitmap, so the result reflects only the current slider values
		// and not earlier moves.
		canvas.drawBitmap(sourceBitmap, 0, 0, paint);
		// This method runs on a worker thread, so the view update is sent back to the UI thread.
		runOnUiThread(this::showEditedBitmap);
	}

	/**
	 * Consumes an outside touch after dismissing the popup; other touches pass through to the
	 * popup.
	 */
	private boolean onPopupTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			typefacePopup.dismiss();
			return true;
		}
		return false;
	}

	/**
	 * The position indexes typefaceNames, whose order is set in ensureActivityReference.
	 */
	private void onTypefaceSelected(int position) {
		if (stickerTextView != null) {
			stickerTextView.setTextTypeface(typefaceNames.get(position));
		}
	}

	private void dismissTypefacePopup(View view) {
		if (typefacePopup != null) {
			typefacePopup.dismiss();
		}
	}

	private void onTypefacePopupDismissed() {
		BaseActivity.setWindowAlpha(activity, 1.f);
	}

	private void onBackClicked(Object v) throws Exception{
		onBackPressed();
	}

	/**
	 * Sends the current editedBitmap to Bitmap subscribers, then clears the skip flag.
	 */
	private void postCroppedBitmap() {
		EventBus.getDefault().post(editedBitmap);
		ignoreBitmapEvent = false;
	}


	/**
	 * The flag is raised before the delayed post, so this activity's own Bitmap subscriber drops
	 * the next event instead of reloading the image; 200 ms later editedBitmap is posted.
	 */
	private void onCropClicked(Object v) throws Exception{
		showFunctionsMenu();
		openActivity(LpImgCropActivity.class);
		ignoreBitmapEvent = true;
		getOrCreateMessageHandler().postDelayed(this::postCroppedBitmap,200);
	}

	private void showTextEditMenu(Object v) throws Exception{
		textEditGroup.setVisibility(View.VISIBLE);
		functionsGroup.setVisibility(View.GONE);
		moveGroup.setVisibility(View.GONE);
	}

	private void onCloseConfirmed(View view) {
		canvasLayout.flattenBeijingAlpha();
		cancelMessage();
	}

	private void onCloseCancelled(View view) {
		cancelMessage();
	}

	/**
	 * While canvasLayout reports an edit in progress, closing asks first and flattens only on
	 * confirm; otherwise the text is just deselected.
	 */
	private void onCloseClicked(Object v)throws Exception {
		if (canvasLayout.isEditing()) {
			getMessageHelper().showMessageDialog("", canvasLayout.getShowTypeMsg(),
					getString(R.string.rb_close_pos_txt), this::onCloseConfirmed,
					getString(R.string.rb_close_neg_txt), this::onCloseCancelled, false);
		} else {
			canvasLayout.deselectText();
		}
	}

	private void onAddClicked(Object v) throws Exception{
		canvasLayout.addTextSticker();
	}

	private void onTextVerticalClicked(Object v) throws Exception{
		if (canvasLayout.getForegroundSticker() instanceof LPStickerTextView) {
			stickerTextView = (LPStickerTextView) canvasLayout.getForegroundSticker();
		}
		if (stickerTextView != null) {
			stickerTextView.setVertical();
		}
	}

	private void onTextColorClicked(Object v) throws Exception{
		openColorEditor();
	}

	private void onTextTypefaceClicked(Object v) throws Exception{
		showTypefacePopup(binding.rbTextTypeface);
	}

	private void onDoneConfirmed(View view) {
		cancelMessage();
		saveAndExit();
	}

	private void onTextLeftClicked(Object v) throws Exception{
		if (canvasLayout.getForegroundSticker() instanceof LPStickerTextView) {
			stickerTextView = (LPStickerTextView) canvasLayout.getForegroundSticker();
		}
		if (stickerTextView != null) {
			stickerTextView.setGravity(Gravity.LEFT);
		}
	}

	private void onTextCenterClicked(Object v) throws Exception{
		if (canvasLayout.getForegroundSticker() instanceof LPStickerTextView) {
			stickerTextView = (LPStickerTextView) canvasLayout.getForegroundSticker();
		}
		if (stickerTextView != null) {
			stickerTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}

	private void onTextRightClicked(Object v) throws Exception{
		if (canvasLayout.getForegroundSticker() instanceof LPStickerTextView) {
			stickerTextView = (LPStickerTextView) canvasLayout.getForegroundSticker();
		}
		if (stickerTextView != null) {
			stickerTextView.setGravity(Gravity.RIGHT);
		}
	}

	/**
	 * The move, rotate and size buttons hand straight to canvasLayout, which decides what they act
	 * on.
	 */
	private void onMoveLeftClicked(Object v) throws Exception{
		canvasLayout.shiftLeft();
	}

	private void onMoveUpClicked(Object v) throws Exception{
		canvasLayout.shiftUp();
	}

	private void onMoveRightClicked(Object v) throws Exception{
		canvasLayout.shiftRight();
	}

	private void onMoveDownClicked(Object v) throws Exception{
		canvasLayout.shiftDown();
	}

	private void onRotateLeftClicked(Object v) throws Exception{
		canvasLayout.rotateCounterClockwise();
	}

	private void onRotateRightClicked(Object v) throws Exception{
		canvasLayout.rotateClockwise();
	}

	private void onMoveBigClicked(Object v) throws Exception{
		canvasLayout.enlarge();
	}

	private void onDoneCancelled(View view) {
		cancelMessage();
	}

	private void onMoveSmallClicked(Object v) throws Exception{
		canvasLayout.shrink();
	}

	private void onEditCancelClicked(Object v) throws Exception{
		canvasLayout.discardEdit();
	}

	private void onEditOkConfirmed(View view) {
		canvasLayout.flattenBeijingAlpha();
		cancelMessage();
	}

	private void onEditOkCancelled(View view) {
		cancelMessage();
	}

	/**
	 * Works like onCloseClicked, except that when nothing is being edited it flattens at once
	 * without asking.
	 */
	private void onEditOkClicked(Object v) throws Exception{
		if (canvasLayout.isEditing()) {
			getMessageHelper().showMessageDialog("", canvasLayout.getShowTypeMsg(),
					getString(R.string.rg_edit_ok_pos_txt), this::onEditOkConfirmed,
					getString(R.string.rg_edit_ok_neg_txt), this::onEditOkCancelled, false);
		} else {
			canvasLayout.flattenBeijingAlpha();
		}
	}

	/**
	 * Confirming leads to saveAndExit; cancelling only closes the dialog.
	 */
	private void onDoneClicked(Object v) throws Exception{
		showFunctionsMenu();
		getMessageHelper().showMessageDialog("", getString(R.string.lp_edit_done_msg),
				getString(R.string.lp_edit_done_pos_txt), this::onDoneConfirmed,
				getString(R.string.lp_edit_done_neg_txt), this::onDoneCancelled, false);
	}

	/**
	 * Clears the template bitmap and reloads from imageLoadPath. This replaces sourceBitmap and
	 * editedBitmap, so any color adjustments are dropped.
	 */
	private void onMubanConfirmed(View view) {
		canvasLayout.setMubanImageBitmap(null);
		loadImage();
		canvasLayout.deselectSticker();
		cancelMessage();
	}

	private void onMubanCancelled(View view) {
		cancelMessage();
	}

	private void onFunctionsOneClicked(Object v) throws Exception{
		showFunctionsMenu();
		getMessageHelper().showMessageDialog("", getString(R.string.rg_functions_1_msg),
				getString(R.string.rg_functions_1_pos_txt), this::onMubanConfirmed,
				getString(R.string.rg_functions_1_neg_txt), this::onMubanCancelled, false);
	}
	@Override
	public void onShow(DialogInterface dialog) {

	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The canvas is rebuilt on every move so it always draws into the current editedBitmap.
		canvas = new Canvas(editedBitmap);
		// The paint and matrices are created once and reused; only their contents change on each
		// move.
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		if (combinedMatrix == null) {
			combinedMatrix = new ColorMatrix();
		}
		if (matrixThree == null) {
			matrixThree = new ColorMatrix();
		}
		if (matrixOne == null) {
			matrixOne = new ColorMatrix();
		}
		if (matrixTwo == null) {
			matrixTwo = new ColorMatrix();
		}
		float contrastOffset;
		switch (seekBar.getId()) {
			case R.id.sb_le_one:
				// With a max of 100, progress 25 gives contrast 1.0 and offset 0, which is the
				// identity. Progress 50 gives 2.0 and offset -128, which keeps mid-gray 128 fixed
				// while spreading other values.
				contrast = (progress * 4.0F) / seekBar.getMax();
				contrastOffset = 128 * (1 - contrast);
				textOne.setText(decimalFormat.format(contrast));
				matrixOne.set(new float[]{
						contrast, 0, 0, 0, contrastOffset,
						0, contrast, 0, 0, contrastOffset,
						0, 0, contrast, 0, contrastOffset,
						0, 0, 0, 1, 0});
				break;
			case R.id.sb_le_two:
				// Progress 128 is neutral. 192 adds 64 to each channel and shows as 0.50; 64
				// subtracts 64 and shows as -0.50.
				brightness = progress - 128;
				textTwo.setText(decimalFormat.format(brightness / 128f));
				matrixTwo.set(new float[]{
						1, 0, 0, 0, brightness,
						0, 1, 0, 0, brightness,
						0, 0, 1, 0, brightness,
						0, 0, 0, 1, 0});
				break;
			case R.id.sb_le_three:
				// Ranges from 0 to 2: half the max gives 1.0, which is no change, and 0 gives
				// grayscale.
				saturation = 2f * progress / seekBar.getMax();
				textThree.setText(decimalFormat.format(saturation));
				matrixThree.setSaturation(saturation);
				break;
			default:
				break;
		}
		// Drawing runs off the UI thread on every move, and applyColorFilter reads the shared
		// matrices, canvas and paint.
		ThreadUtils.execute(this::applyColorFilter);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * 保存图片并退出(总流程)
	 */
	public void saveAndExit() {
		// An empty generated name finishes the screen without saving.
		outputPath = ImageUtils.generateImageName();
		if (TextUtils.isEmpty(outputPath)) {
			finish();
			return;
		}
		showLoading(activity, getString(R.string.lp_edit_saving_hint), false);
		// Taken on the UI thread before the hand-off, so the worker only writes the bitmap.
		Bitmap finalBitmap = canvasLayout.getFinalBitmap();
		ThreadUtils.execute(() -> saveImage(finalBitmap));
	}
	
	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		// These keys match the ones read back in ensureActivityReference when isFreshStart is
		// false.
		outState.putBoolean("canStickerEditAgain",canEditAgain);
		outState.putString("filePath",imageLoadPath);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public int getTitleBarId() {
		return 0;
	}

	@Override
	public void bindViews() {
		rootLayout = binding.lp360RootLayout;
		canvasLayout = binding.zfLeImageCanvas;
		functionsGroup = binding.rgFunctions;
		textEditGroup = binding.rgEditText;
		doneLayout = binding.rlEditDone;
		alphaSeekBar = binding.sbAlpha;
		alphaText = binding.tvAlpha;
		moveGroup = binding.rgEditMove;
	}

	@Override
	@SuppressLint("CheckResult")
	public void onPostInit() {
		// Each button's throttled click stream is subscribed to its handler here.
		throttleClicksById(R.id.iv_le_edit_back).subscribe(this::onBackClicked);
		throttleClicksById(R.id.iv_le_edit_done).subscribe(this::onDoneClicked);
		throttleClicksById(R.id.rg_functions_1).subscribe(this::onFunctionsOneClicked);
		throttleClicksById(R.id.rg_functions_2).subscribe(this::onColorMenuClicked);
		throttleClicksById(R.id.rg_functions_3).subscribe(this::onResetClicked);
		throttleClicksById(R.id.rg_functions_4).subscribe(this::onCropClicked);
		throttleClicksById(R.id.rg_functions_5).subscribe(this::showTextEditMenu);
		throttleClicksById(R.id.rb_close).subscribe(this::onCloseClicked);
		throttleClicksById(R.id.rb_add).subscribe(this::onAddClicked);
		throttleClicksById(R.id.rb_text_vertical).subscribe(this::onTextVerticalClicked);
		throttleClicksById(R.id.rb_text_color).subscribe(this::onTextColorClicked);
		throttleClicksById(R.id.rb_text_typeface).subscribe(this::onTextTypefaceClicked);
		throttleClicksById(R.id.rb_text_left).subscribe(this::onTextLeftClicked);
		throttleClicksById(R.id.rb_text_center).subscribe(this::onTextCenterClicked);
		throttleClicksById(R.id.rb_text_right).subscribe(this::onTextRightClicked);
		throttleClicksById(R.id.rb_move_left).subscribe(this::onMoveLeftClicked);
		throttleClicksById(R.id.rb_move_up).subscribe(this::onMoveUpClicked);
		throttleClicksById(R.id.rb_move_right).subscribe(this::onMoveRightClicked);
		throttleClicksById(R.id.rb_move_down).subscribe(this::onMoveDownClicked);
		throttleClicksById(R.id.rb_move_rotate_left).subscribe(this::onRotateLeftClicked);
		throttleClicksById(R.id.rb_move_rotate_right).subscribe(this::onRotateRightClicked);
		throttleClicksById(R.id.rb_move_big).subscribe(this::onMoveBigClicked);
		throttleClicksById(R.id.rb_move_small).subscribe(this::onMoveSmallClicked);
		throttleClicksById(R.id.rg_edit_cancel).subscribe(this::onEditCancelClicked);
		throttleClicksById(R.id.rg_edit_ok).subscribe(this::onEditOkClicked);
	}

	@Override
	public void ensureActivityReference(Bundle savedInstanceState) {
		// Appended on every call; the order here is the wheel order that onTypefaceSelected
		// indexes.
		typefaceNames.add("Normal");
		typefaceNames.add("Sans");
		typefaceNames.add("Serif");
		typefaceNames.add("Monospace");
		//判断是否是全新创建activity
		if (isFreshStart) {
			//获取传递过来的数据
			Intent intent = getIntent();
			// Without an intent, both fields keep their defaults: no re-editing and a blank image.
			if (intent != null) {
				canEditAgain = intent.getBooleanExtra("canStickerEditAgain",false);
				//传递的图片路径
				//传递过来的图片路径
				imageLoadPath = intent.getStringExtra(EXTRA_IMAGE_SAVE_PATH_KEY);
			}
		} else {
			// Assumes savedInstanceState is present whenever isFreshStart is false.
			canEditAgain = savedInstanceState.getBoolean("canStickerEditAgain");
			imageLoadPath = savedInstanceState.getString("filePath");
		}
		
		// Deferred until canvasLayout has been laid out, so a blank bitmap can take its size.
		canvasLayout.post(this::initImage);
	}

	@Override
	public void hide() {
		// showColorPopup reads this flag to decide on the extra offset.
		menuShown = false;
	}

	@Override
	public void initViews() {
		ViewUtils.adjustForStatusBar(rootLayout, this);
		// canvasLayout receives the menu groups so it can switch between them itself.
		canvasLayout.setAddTextLayout(textEditGroup, functionsGroup, doneLayout, moveGroup);
		alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The label is the localized prefix plus the progress and a percent sign, for
				// example 40%.
				alphaText.setText(getString(R.string.lp_edit_alpha_txt) + progress + "%");
				// alphaBitmap is created once, matching editedBitmap's size and config at that
				// moment.
				if (null == alphaBitmap && editedBitmap != null) {
					alphaBitmap = Bitmap.createBitmap(editedBitmap.getWidth(),
							editedBitmap.getHeight(), editedBitmap.getConfig());
				}
				// The actual alpha change is left to canvasLayout.
				canvasLayout.setUserChangeAlpha(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Applies a color only for RESULT_OK from the color editor with data. A missing extra
		// gives 0, and the color goes to the last text sticker seen.
		if(resultCode == RESULT_OK && requestCode  == REQUEST_CODE_COLOR && data != null){
			int currentColor = data.getIntExtra("current_color",0);
			if(stickerTextView != null){
				stickerTextView.setTextColor(currentColor);
			}
		}
	}

	@SuppressLint("MissingSuperCall")
	@Override
	public void onBackPressed() {
		// Back does not call super; the screen closes only through onExitConfirmed.
		showFunctionsMenu();
		getMessageHelper().showMessageDialog("", getString(R.string.lp_edit_exit_hint_msg),
				getString(R.string.lp_edit_exit_hint_pos_txt), this::onExitConfirmed,
				getString(R.string.lp_edit_exit_hint_neg_txt), this::onExitCancelled, false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Bitmap bitmap) {
		// Drops one event and clears the flag, so a later Bitmap is handled normally.
		if (ignoreBitmapEvent) {
			ignoreBitmapEvent = false;
			return;
		}
		if (bitmap != null) {
			// A pending crop sends the bitmap to the selected sticker; otherwise it becomes the
			// new base image, and a mutable copy is shown.
			if (waitingForCrop) {
				canvasLayout.replaceStickerBitmap(bitmap);
				waitingForCrop = false;
			} else {
				sourceBitmap = bitmap;
				editedBitmap = bitmap.copy(bitmap.getConfig(), true);
				canvasLayout.deselectSticker();
				canvasLayout.setImageBitmap(editedBitmap);
			}
		}
	}

	@Override
	public void show() {
		// Also deselects any sticker; the null check skips this when canvasLayout is not bound.
		menuShown = true;
		if (null != canvasLayout) {
			canvasLayout.deselectSticker();
		}
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(String[] event) {
		// Beyond what the base class does, only the crop-cancel event is handled here; it clears
		// the sticker bitmap when a crop was pending.
		super.onEventMainThread(event);
		if ("LP_CANCEL_CROP_IMG".equals(event[0])) {
			if (waitingForCrop) {
				canvasLayout.replaceStickerBitmap(null);
				waitingForCrop = false;
			}
		}
	}
}
