/*
 * Static helpers with no state of their own, grouped around printer model codes, locale checks,
 * date text, string preferences and font lists. Model helpers read the shared PrintState.model or
 * a passed code and map between numeric device codes and display names through parallel if/else
 * chains, so a new model must be added to each chain that should know it. Locale checks all go
 * through getLanguage and getLanguageKey. Preference helpers share one private SharedPreferences
 * file. getTypefaceLibs joins the files in the font directory with getFontImageMap by file name.
 */
package com.pritarel.ilabel.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.bean.TypefaceLibBean;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.PrintState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

	/**
	 * Name of the single private preferences file used by getPreference, putPreference and
	 * removePreference, so all three see the same keys.
	 */
	private static final String SHARED_PREFERENCE_NAME = "SC_SHARED_PREFERENCE";

	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Returns true when at least one of the network and GPS providers is enabled; no other
	 * provider is checked.
	 */
	public static final boolean isLocationEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean hasNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		boolean hasGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		return hasNetwork || hasGps;
	}

	/**
	 * True only while PrintState.model is exactly "95251", the code that getDeviceDisplayName
	 * shows as "LX-048"; an empty or null model returns false before the comparison.
	 */
	public static boolean isLx048Connected() {
		if (TextUtils.isEmpty(PrintState.model)) {
			return false;
		}
		return "95251".equals(PrintState.model);
	}

	/**
	 * The key comes from getLanguage with '-' turned into '_', and is compared against a fixed set
	 * of Chinese variants; getFontImageMap uses this to pick the "_cn" preview images.
	 */
	public static boolean isChineseLocale(Context context) {
		String key = getLanguageKey(context);
		return key.equals("CN") || key.equals("zh_CN") || key.contains("zh_CN")
				|| key.equals("zh") || key.equals("zh_CN_#Hans") || key.equals("zh_TW")
				|| key.equals("zh_tw") || key.equals("zh_HK");
	}

	/**
	 * Same key as isChineseLocale, but the accepted set leaves out the TW and HK variants.
	 */
	public static boolean isSimplifiedChineseLocale(Context context) {
		String key = getLanguageKey(context);
		return "CN".equals(key) || "zh_CN".equals(key) || key.contains("zh_CN") || "zh".equals(key);
	}

	public static boolean isTaiwanLocale(Context context) {
		String key = getLanguageKey(context);
		return key.equals("tw") || key.equals("zh_TW") || key.equals("zh_tw") || key.equals("zh_HK");
	}

	/**
	 * Rounds the time to the precision the pattern keeps by formatting and then parsing it back.
	 * For example, with "yyyy-MM-dd" any time on a day comes back as midnight of that day in the
	 * default time zone. Returns null when the formatted text cannot be parsed, as happens when
	 * formatDate returns its "none" string.
	 */
	public static Date normalizeTime(long millis, String pattern) {
		String time = formatDate(new Date(millis), pattern);
		return parseDate(time, pattern);
	}

	/**
	 * Formats the already normalized date, so the text matches what formatDate would give for the
	 * rounded value.
	 */
	public static String formatTime(long millis, String pattern) {
		return formatDate(normalizeTime(millis, pattern), pattern);
	}

	/**
	 * An empty model falls back to "9509" and "9510" is promoted to "95101"; any other code is
	 * returned unchanged.
	 */
	public static String normalizeDeviceCode(String model) {
		if (TextUtils.isEmpty(model)) {
			model = "9509";
		} else if ("9510".equals(model)) {
			model = "95101";
		}
		return model;
	}

	/**
	 * Uses commit, so the removal is written synchronously before returning; any exception is
	 * swallowed.
	 */
	public static void removePreference(Context context, String key) {
		try {
			SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.remove(key);
			edit.commit();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Compiles the pattern on each call; Matcher.replaceAll treats '$' and '\' in the replacement
	 * as group references and escapes.
	 */
	public static String regexReplace(String text, String replacement, String regex) {
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(text);
		return m.replaceAll(replacement);
	}

	/**
	 * String.valueOf(40.0f) gives "40.0", which trimTrailingZeros cuts to "40", giving "40mm";
	 * 12.5f stays "12.5mm".
	 */
	public static String formatSizeMm(float size) {
		return String.format("%smm", trimTrailingZeros(String.valueOf(size)));
	}

	/**
	 * For example 40f and 30.5f give "40×30.5mm"; only the height carries the unit.
	 */
	public static String formatSizeMmPair(float width, float height) {
		return String.format("%s×%smm", trimTrailingZeros(String.valueOf(width)),
				trimTrailingZeros(String.valueOf(height)));
	}

	/**
	 * Writes synchronously with commit; if writing throws, the key is removed so a later read
	 * finds no entry for it.
	 */
	public static void putPreference(Context context, String key, String value) {
		try {
			SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putString(key, value);
			edit.commit();
		} catch (Exception e) {
			e.getMessage();
			removePreference(context, key);
		}
	}

	/**
	 * An empty model gives the "disconnected" string and printerConnected true gives the
	 * "connected" string whatever the model is, so the model names below are reached only with a
	 * known model and printerConnected false. Codes "8001" and "8002" get the "LP" prefix, listed
	 * codes map to fixed names, and any other code is shown with a "WP" prefix, so "9509" becomes
	 * "WP9509".
	 */
	public static String getDeviceDisplayName(Context context, boolean printerConnected) {
		if (TextUtils.isEmpty(PrintState.model)) {
			return context.getString(R.string.txt_main_device_pt_disconnect);
		}
		if (printerConnected) {
			return context.getString(R.string.txt_main_device_pt_connected);
		}
		if ("8001".equals(PrintState.model) || "8002".equals(PrintState.model)) {
			return "LP".concat(PrintState.model);
		}
		if ("95102".equals(PrintState.model)) {
			return "Q1A";
		} else if ("95291".equals(PrintState.model)) {
			return "JT-DA01";
		} else if ("95292".equals(PrintState.model)) {
			return "J-17";
		} else if ("95251".equals(PrintState.model)) {
			return "LX-048";
		} else if ("95281".equals(PrintState.model)) {
			return "LBP160";
		} else if ("95104".equals(PrintState.model)) {
			return "Q1A_S";
		} else if ("95231".equals(PrintState.model)) {
			return "WP9523A";
		} else if ("95103".equals(PrintState.model)) {
			return "WP9510";
		} else if ("95101".equals(PrintState.model)) {
			return "WP".concat("9510A");
		} else if ("95121".equals(PrintState.model)) {
			return "WP".concat("9512A");
		}
		return "WP".concat(PrintState.model);
	}

	/**
	 * Maps a numeric code to the name without the "WP" prefix; both "9510" and "95101" give
	 * "9510A" while "95103" gives "9510". An empty code gives "9509", and unknown codes are
	 * returned as they are. toDeviceCode reverses most of these names.
	 */
	public static String displayNameForCode(String model) {
		if (TextUtils.isEmpty(model)) {
			return "9509";
		}
		if ("95103".equals(model)) {
			return "9510";
		}
		if ("9510".equals(model) || "95101".equals(model)) {
			return "9510A";
		}
		if ("95102".equals(model)) {
			return "Q1A";
		} else if ("95291".equals(model)) {
			return "JT-DA01";
		} else if ("95292".equals(model)) {
			return "J-17";
		} else if ("95251".equals(model)) {
			return "LX-048";
		} else if ("95281".equals(model)) {
			return "LBP160";
		} else if ("95104".equals(model)) {
			return "Q1A_S";
		} else if ("95121".equals(model)) {
			return "9512A";
		} else if ("95231".equals(model)) {
			return "9523A";
		}
		return model;
	}

	/**
	 * Takes a code that already carries the "WP" prefix and returns the display name; an empty
	 * input returns an empty string. The exact matches are tested first, and only after them any
	 * input containing "8001" or "8002" becomes "LP8001" or "LP8002".
	 */
	public static String displayNameForWpCode(String wpModel) {
		if (TextUtils.isEmpty(wpModel)) {
			return "";
		}
		if ("WP95102".equals(wpModel)) {
			return "Q1A";
		} else if ("WP95104".equals(wpModel)) {
			return "Q1A_S";
		} else if ("WP95291".equals(wpModel)) {
			return "JT-DA01";
		} else if ("WP95292".equals(wpModel)) {
			return "J-17";
		} else if ("WP95251".equals(wpModel)) {
			return "LX-048";
		} else if ("WP95281".equals(wpModel)) {
			return "LBP160";
		} else if ("WP95231".equals(wpModel)) {
			return "WP9523A";
		} else if ("WP95103".equals(wpModel)) {
			return "WP9510";
		} else if ("WP9510".equals(wpModel) || "WP95101".equals(wpModel)) {
			return "WP".concat("9510A");
		} else if ("WP95121".equals(wpModel)) {
			return "WP".concat("9512A");
		} else if (wpModel.contains("8001")) {
			return "LP8001";
		} else if (wpModel.contains("8002")) {
			return "LP8002";
		}
		return wpModel;
	}

	/**
	 * Builds a new SimpleDateFormat on each call with the default locale; on a ParseException the
	 * trace is printed and null is returned, so callers must check for null.
	 */
	public static Date parseDate(String time, String format) {
		Date date = null;
		DateFormat dateFormat = new SimpleDateFormat(format);
		try {
			date = dateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * A null or empty name returns false without asking the package manager; otherwise the lookup
	 * passes GET_UNINSTALLED_PACKAGES and NameNotFoundException means false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		if (null == packageName || "".equals(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The activity is started from the application context, and Android requires
	 * FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is not an Activity. An
	 * empty url is replaced by a built-in help page.
	 */
	public static void openUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			url = "http://www.label-app.example/help/help_en.htm";
		}
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(url));
		AppContext.getInstance().startActivity(intent);
	}

	/**
	 * The localized "none" string is treated as a special pattern and returned as the text itself.
	 * An invalid pattern throws IllegalArgumentException, which also yields that "none" string.
	 */
	public static String formatDate(Date date, String format) {
		String result = "";
		Context context = AppContext.getInstance();
		try {
			if (!context.getString(R.string.component_bar_time_none).equals(format)) {
				result = new SimpleDateFormat(format).format(date);
			} else {
				result = context.getString(R.string.component_bar_time_none);
			}
		} catch (IllegalArgumentException e) {
			result = context.getString(R.string.component_bar_time_none);
		}
		return result;
	}

	/**
	 * Only a bare trailing "." or one trailing ".0" is removed: "12.0" gives "12", "12." gives
	 * "12", "12.50" stays as it is, and null or empty gives "0".
	 */
	public static String trimTrailingZeros(String s) {
		String value = "0";
		if (TextUtils.isEmpty(s)) {
			value = "0";
		} else if (s.endsWith(".")) {
			value = s.substring(0, s.length() - 1);
		} else if (s.endsWith(".0")) {
			value = s.substring(0, s.length() - 2);
		} else {
			value = s;
		}
		return value;
	}

	/**
	 * Locale.ENGLISH keeps month and day names in English whatever the device language is.
	 */
	public static synchronized String currentTimeFormatted(String format) {
		return new SimpleDateFormat(format, Locale.ENGLISH).format(new Date());
	}

	public static final int getColor(Context context, int id) {
		return ContextCompat.getColor(context, id);
	}

	/**
	 * Epoch milliseconds do not depend on the calendar's time zone, so the result is the current
	 * instant as milliseconds since 1970 UTC.
	 */
	public static long getUtcTimeMillis() {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("UTC"));
		return c.getTime().getTime();
	}

	/**
	 * Joins the device name and the build display id with one space.
	 */
	public static String getDeviceInfo() {
		return Build.DEVICE + " " + Build.DISPLAY;
	}

	/**
	 * readLine drops line terminators and lines are appended with no separator, so an asset with
	 * "a" and "b" on two lines returns "ab". On an IOException the text read so far is returned,
	 * and the reader is closed by try-with-resources.
	 */
	public static String readAssetText(String fileName, Context context) {
		StringBuilder builder = new StringBuilder();
		AssetManager assetManager = context.getAssets();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	/**
	 * Normalizes separators so that, for example, "zh-CN" would become "zh_CN" before the locale
	 * checks compare it.
	 */
	private static String getLanguageKey(Context context) {
		String locale = getLanguage(context);
		if (locale.contains("-")) {
			locale = locale.replace("-", "_");
		}
		return locale;
	}

	// The version is the number between the last '_' and the last '.' of each matching path.
	public static int findMaxVersion(List<String> filePaths, String keyword) {
		// Starts at 0, so a list with no path containing the keyword returns 0. For example,
		// "font_3.zip" and "font_12.zip" give 12. A substring that is not an integer makes
		// parseInt throw NumberFormatException out of this method.
		int maxVersion = 0;
		for (String path : filePaths) {
			if (path.contains(keyword)) {
				int version = Integer
						.parseInt(path.substring(path.lastIndexOf("_") + 1, path.lastIndexOf(".")));
				maxVersion = Math.max(version, maxVersion);
			}
		}
		return maxVersion;
	}

	/**
	 * Keys are font file names and values are relative paths. The five Korean-named entries are
	 * added only under a Korean locale.
	 */
	public static HashMap<String, String> getFontFileMap(Context context) {
		HashMap<String, String> fileMap = new HashMap<String, String>() {
			{
				this.put("HYYakuHei-65W.ttf", "file/8773f482c7098cf58b1093bf4aa30b3f/HYYakuHei-65W.ttf");
				this.put("HYRunYuan-55W.ttf","file/05be336794913b55a6651df115f097da/HYRunYuan-55W.ttf");
				this.put("HYZhengYuan-55W.ttf","file/5aeaa6b3969c1a4a93b0ca3af29ce0d9/HYZhengYuan-55W.ttf");
				this.put("HYDaLiShuJ.ttf","file/cce355db8b5a9b08f08ad4d245d7046b/HYDaLiShuJ.ttf");
				this.put("HYShuaiXianTiW.ttf","file/6fa5ad8faabd67a2112cfbdb1fc677da/HYShuaiXianTiW.ttf");
				this.put("HYQuanTangShiJ.ttf","file/809c75ed97f722352cd8310ea01cc79b/HYQuanTangShiJ.ttf");
				this.put("HYTiaoTiaoTiJ.ttf","file/9c80afd7c7def22fe4909dfdc9acd085/HYTiaoTiaoTiJ.ttf");
				this.put("HYXiaRiTiJ.ttf","file/70cd4b64c4f5c7419e634269fe050452/HYXiaRiTiJ.ttf");
				this.put("HYLeMiaoTiW.ttf","file/3f4c895ac73a66c5365a70ed0989b150/HYLeMiaoTiW.ttf");
				this.put("HYXiaoBoNuanSongW.ttf","file/335c47d9972e292bde1ce237a837d5b5/HYXiaoBoNuanSongW.ttf");
			}
		};

		if (isKoreanLocale(context)) {
			fileMap.put("BMDOHYEON_otf.otf", "file/335c47d9972e292bde1ce237a837d5b5/HYXiaoBoNuanSongW.ttf");
			fileMap.put("BMYEONSUNG_otf.otf", "file/335c47d9972e292bde1ce237a837d5b5/HYXiaoBoNuanSongW.ttf");
			fileMap.put("KCCMurukmuruk.otf", "file/335c47d9972e292bde1ce237a837d5b5/HYXiaoBoNuanSongW.ttf");
			fileMap.put("나눔손글씨붓.ttf", "file/335c47d9972e292bde1ce237a837d5b5/HYXiaoBoNuanSongW.ttf");
			fileMap.put("잘풀리는하루OTF_Medium.otf", "file/335c47d9972e292bde1ce237a837d5b5/HYXiaoBoNuanSongW.ttf");
		}

		return fileMap;
	}

	/**
	 * Keys match the keys of getFontFileMap. Each Chinese-locale check selects the "_cn" preview
	 * variant, and the Korean fonts get their own previews only under a Korean locale.
	 */
	public static HashMap<String, Integer> getFontImageMap(Context context) {
		HashMap<String, Integer> imageMap = new HashMap<String, Integer>() {
			{
				this.put("HYYakuHei-65W.ttf", isChineseLocale(context) ? R.mipmap.pic_typeface_01_cn : R.mipmap.pic_typeface_01);
				this.put("HYRunYuan-55W.ttf",isChineseLocale(context) ? R.mipmap.pic_typeface_02_cn : R.mipmap.pic_typeface_02);
				this.put("HYZhengYuan-55W.ttf",isChineseLocale(context) ? R.mipmap.pic_typeface_03_cn : R.mipmap.pic_typeface_03);
				this.put("HYDaLiShuJ.ttf",isChineseLocale(context) ? R.mipmap.pic_typeface_04_cn : R.mipmap.pic_typeface_04);
				this.put("HYShuaiXianTiW.ttf",isChineseLocale(context) ? R.mipmap.pic_typeface_05_cn : R.mipmap.pic_typeface_05);
				this.put("HYQuanTangShiJ.ttf",isChineseLocale(context) ? R.mipmap.pic_typeface_06_cn : R.mipmap.pic_typeface_06);
				this.put("HYTiaoTiaoTiJ.ttf",isChineseLocale(context) ? R.mipmap.pic_typeface_07_cn : R.mipmap.pic_typeface_07);
				this.put("HYXiaRiTiJ.ttf",isChineseLocale(context) ? R.mipmap.pic_typeface_08_cn : R.mipmap.pic_typeface_08);
				this.put("HYLeMiaoTiW.ttf",isChineseLocale(context) ? R.mipmap.pic_typeface_09_cn : R.mipmap.pic_typeface_09);
				this.put("HYXiaoBoNuanSongW.ttf",isChineseLocale(context) ? R.mipmap.pic_typeface_10_cn : R.mipmap.pic_typeface_10);
			}
		};

		if (isKoreanLocale(context)) {
			imageMap.put("BMDOHYEON_otf.otf", R.mipmap.pic_typeface_11);
			imageMap.put("BMYEONSUNG_otf.otf", R.mipmap.pic_typeface_12);
			imageMap.put("KCCMurukmuruk.otf", R.mipmap.pic_typeface_13);
			imageMap.put("나눔손글씨붓.ttf", R.mipmap.pic_typeface_14);
			imageMap.put("잘풀리는하루OTF_Medium.otf", R.mipmap.pic_typeface_15);
		}

		return imageMap;
	}

	/**
	 * The list always starts with the localized default font entry, built with image 0 and a null
	 * file path. Each file in the font directory follows, in listing order, but only if its bare
	 * name (after the last '/') is a key of the image map; other files are skipped.
	 */
	public static List<TypefaceLibBean> getTypefaceLibs(Context context) {
		HashMap<String, Integer> imageMap = getFontImageMap(context);
		List<TypefaceLibBean> list = new ArrayList<>();
		list.add(new TypefaceLibBean(context.getResources().getString(R.string.txt_font_default), 0, 1, null, null));
		List<String> filePathList = FileUtils.listFilePaths(Constant.FONT_DIR_PATH);
		if (!isEmpty(filePathList)) {
			for (String filePath : filePathList) {
				String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
				if (imageMap.containsKey(fileName)) {
					list.add(new TypefaceLibBean(fileName, imageMap.get(fileName), 1, null, filePath));
				}
			}
		}
		return list;
	}

	/**
	 * Turns a display name back into a numeric code; "9510A" maps to "95101", which
	 * normalizeDeviceCode also produces from "9510". An empty name gives "9509" and unknown names
	 * pass through unchanged.
	 */
	public static String toDeviceCode(String uiModel) {
		if (TextUtils.isEmpty(uiModel)) {
			return "9509";
		}
		if ("Q1A".equals(uiModel)) {
			return "95102";
		} else if ("Q1A_S".equals(uiModel)) {
			return "95104";
		} else if ("JT-DA01".equals(uiModel)) {
			return "95291";
		} else if ("J-17".equals(uiModel)) {
			return "95292";
		} else if ("LX-048".equals(uiModel)) {
			return "95251";
		} else if ("LBP160".equals(uiModel)) {
			return "95281";
		} else if ("9512A".equals(uiModel)) {
			return "95121";
		} else if ("9523A".equals(uiModel)) {
			return "95231";
		} else if ("9510".equals(uiModel)) {
			return "95103";
		} else if ("9510A".equals(uiModel)) {
			return "95101";
		}
		return uiModel;
	}

	/**
	 * Same table as toDeviceCode except that "9510A" maps to "9510" rather than "95101".
	 */
	public static String toDeviceCodeStrict(String uiModel) {
		if (TextUtils.isEmpty(uiModel)) {
			return "9509";
		}
		if ("Q1A".equals(uiModel)) {
			return "95102";
		} else if ("Q1A_S".equals(uiModel)) {
			return "95104";
		} else if ("JT-DA01".equals(uiModel)) {
			return "95291";
		} else if ("J-17".equals(uiModel)) {
			return "95292";
		} else if ("LX-048".equals(uiModel)) {
			return "95251";
		} else if ("LBP160".equals(uiModel)) {
			return "95281";
		} else if ("9523A".equals(uiModel)) {
			return "95231";
		} else if ("9512A".equals(uiModel)) {
			return "95121";
		} else if ("9510".equals(uiModel)) {
			return "95103";
		} else if ("9510A".equals(uiModel)) {
			return "9510";
		}
		return uiModel;
	}

	/**
	 * On API 24 and above the first configured locale is used, falling back to the default locale
	 * when its language is empty. Only the language code is returned, for example "zh", without
	 * the country.
	 */
	public static String getLanguage(Context context) {
		Locale locale;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = context.getResources().getConfiguration().getLocales().get(0);
			if (TextUtils.isEmpty(locale.getLanguage())) {
				locale = Locale.getDefault();
			}
		} else {
			locale = Locale.getDefault();
		}
		return locale.getLanguage();
	}

	/**
	 * Returns "" when the key is missing. SharedPreferences.getString throws ClassCastException
	 * when the stored value is not a String, and in that or any other failure the key is removed
	 * and "" is returned.
	 */
	public static String getPreference(Context context, String key) {
		String value = "";
		try {
			SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
			value = sp.getString(key, "");
		} catch (Exception e) {
			e.getMessage();
			removePreference(context, key);
		}
		return value;
	}

	/**
	 * Returns -1 if the package manager cannot find this app's own package.
	 */
	public static int getVersionCode(Context context) {
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Falls back to "1.0.0" only when the package lookup fails.
	 */
	public static String getVersionName(Context context) {
		String pkName = context.getPackageName();
		String defaultVersion = "1.0.0";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkName, 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return defaultVersion;
		}
	}

	/**
	 * find() returns true as soon as any single character from the class occurs anywhere in s; a
	 * null s would throw from matcher.
	 */
	public static boolean containsChinesePunctuation(String s) {
		String regex = "[一-龥|\\！|\\，|\\。|\\（|\\）|\\《|\\》|\\“|\\”|\\？|\\：|\\；|\\【|\\】]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(s);
		return m.find();
	}

	/**
	 * All three conditions must hold: a '#' somewhere, a length of 15, 18 or 19, and either "9503"
	 * or "9501" somewhere or a leading "80" or "95". For example, a 15-character value starting
	 * with "95" that contains '#' passes.
	 */
	public static boolean isValidDeviceSerial(String deviceSerial) {
		if (TextUtils.isEmpty(deviceSerial)) {
			return false;
		}
		return deviceSerial.contains("#")
				&& (deviceSerial.length() == 15 || deviceSerial.length() == 18 || deviceSerial.length() == 19)
				&& (deviceSerial.contains("9503") || deviceSerial.contains("9501") || deviceSerial.startsWith("80") || deviceSerial.startsWith("95"));
	}

	/**
	 * A null list counts as empty, so callers can pass a possibly null result directly.
	 */
	public static <T> boolean isEmpty(List<T> list) {
		return list == null || list.size() == 0;
	}

	/**
	 * A substring test on the lower-cased key, so any key containing "fr" matches.
	 */
	public static boolean isFrenchLocale(Context context) {
		String key = getLanguageKey(context);
		return key.toLowerCase().contains("fr");
	}

	public static boolean isJapaneseLocale(Context context) {
		String key = getLanguageKey(context);
		return key.toLowerCase().contains("ja");
	}

	/**
	 * An exact match against three spellings; this decides whether the Korean fonts are added by
	 * getFontFileMap and getFontImageMap.
	 */
	public static boolean isKoreanLocale(Context context) {
		String key = getLanguageKey(context);
		return key.equals("KR") || key.equals("ko_KR") || key.equals("ko");
	}

}
