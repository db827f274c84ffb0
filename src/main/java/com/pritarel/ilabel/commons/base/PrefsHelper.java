/*
 * Reads and writes app settings in Android SharedPreferences through static methods. Most values
 * live in the USER_INFO_PREF file under the key constants declared here; paper settings add a
 * device code to the key, so each printer type keeps its own set. Bound device lists go to a
 * separate file chosen by the isPrinter flag. Each drawing goes to a preference file named after
 * it, with slashes turned into dots. Setters write with apply; the delete paths use commit before
 * removing the XML file. Some methods take a Context, while others use the application object from
 * AppContext.getInstance().
 */
package com.pritarel.ilabel.commons.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pritarel.ilabel.bean.DrawTable;
import com.pritarel.ilabel.ui.AppContext;
import com.pritarel.ilabel.ui.Constant;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.util.FileUtils;
import com.pritarel.ilabel.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 全局变量(通过SharedPreferences实现)Wrapper类
 */
public class PrefsHelper {
    /*----------------用户信息信息----------------*/
    //用户信息配置
    private static final String USER_INFO_PREF = "ilabel_user_info";
    //记录用户 打印机相机设置 状态
    public static final String PRINTER_CAMERA_SET_KEY = "con.vson.ilabel.PRINTER_CAMERA_SET";
    //记录文件打开时显示详情 状态
    public static final String FILE_OPEN_DETAIL_SET_KEY = "con.vson.ilabel.FILE_OPEN_DETAIL_SET";
    //绘制画笔大小
    public static final String DRAW_PEN_SIZE_KEY = "con.vson.ilabel.DRAW_PEN_SIZE";
    //同意免责声明key
    public static final String AGREE_DECLARATION_TERMS_KEY = "agree_declaration_terms";
    //同意免责声明的版本key
    public static final String AGREE_DECLARATION_TERMS_VERSION_KEY = "sp_agree_declaration_terms_last_version";
    //是否第一次显示特殊打印机选择
    public static final String FIRST_SHOW_PT_SELECT_KEY = "sp_first_show_pt_select";
    //保存用户选择的特殊机型
    public static final String PT_SELECT_TYPE_KEY = "sp_pt_select_type";
    //9520是否打印标签
    public static final String SHOW_9520_LABEL_KEY = "sp_9520_show_label";
    //最后连接的打印机类型
    public static final String LAST_PT_TYPE_KEY = "sp_last_pt_type";
    //形状
    public static final String LAST_PT_SHARPE_KEY = "sp_last_pt_sharpe";
    //圆形纸直径
    public static final String LAST_PT_CIRCLE_DIAMETER_KEY = "sp_last_pt_circle_diameter";
    //纸宽度
    public static final String LAST_PT_WIDTH_KEY = "sp_last_pt_with";
    //纸高度
    public static final String LAST_PT_HEIGHT_KEY = "sp_last_pt_height";
    //纸类型 间隙纸 黑标纸 ...
    public static final String LAST_PT_PAPER_TYPE_KEY = "sp_last_pt_paper_type";
    /**
     * Boolean in USER_INFO_PREF written by setDisagreePermission.
     */
    public static final String DISAGREE_PERMISSION_KEY = "sp_disagree_permission";
    //跳过引导
    public static final String SKIP_GUIDE_KEY = "sp_skip_guid";
    //重新设置跳过引导
    public static final String SKIP_GUIDE_RESET_KEY = "sp_skip_guid_reset";
    //上次启动参数
    public static final String LAST_START_URL_KEY = "ilabel_last_start_url";
    //上次启动时间
    public static final String LAST_START_TIME_KEY = "ilabel_last_start_time";
    //上次启动淘宝标签link
    public static final String LAST_START_TAOBAO_URL_KEY = "ilabel_last_start_taobao_url";
    //设置的绘制图片保存记录信息相关常量
    public static final String PIC_WIDTH_KEY = "ilabel_PIC_W";
    //保存的绘制高度
    public static final String PIC_HEIGHT_KEY = "ilabel_PIC_H";
    //保存的绘制打印模式
    public static final String PIC_PM_KEY = "ilabel_PIC_PM";
    //保存的绘制图片数据
    public static final String PIC_INFO_KEY = "ilabel_PIC_I";
    /**
     * Extra string stored with each drawing beside PIC_INFO_KEY; it becomes the first DrawTable
     * constructor argument.
     */
    public static final String PIC_E_KEY = "ilabel_PIC_E";
    //保存的图片名称
    public static final String PIC_NAME_KEY = "PIC_NAME";

    public static final String DRAW_CACHE_BT_FILE_KEY = "ilabel_DRAW_CACHE_BT_FILE";
    public static final String DRAW_CACHE_FLIP_FILE_KEY = "ilabel_DRAW_CACHE_FLIP_DRAW_FILE";
    public static final String DRAW_CACHE_NEW_CANVAS_FILE_KEY = "ilabel_DRAW_CACHE_NEW_CANVAS_FILE";

    public static final String ADD_NOTE_CACHE_BT_FILE_KEY = "ADD_NOTE_CACHE_BT_FILE";

    private static final String BT_DRAW_PRESSURE_TYPE_KEY = "ilabel_bt_draw_pressure_type";
    /**
     * Both the height and its enable flag are stored as floats, and the flag is kept as 1 or 0.
     */
    private static final String PT_DEFAULT_HEIGHT_KEY = "key_pt_default_height";
    private static final String PT_DEFAULT_HEIGHT_ENABLE_KEY = "key_pt_default_height_enable";
    private static final String SHOW_BT_CONNECT_CANVAS_HINT_KEY = "ilabel_show_bt_connect_canvas_hint";
    private static final String START_PERMISSION_KEY = "ilabel_key_show_start_permission";



    //绑定的蓝牙设备列表
    public static final String BOUND_DEVICE_INFO_LIST_KEY = "BOUND_DEVICE_INFO_LIST";
    /**
     * The list lives in a preference file named by one of these two constants, always under the
     * entry BOUND_DEVICE_INFO_LIST_KEY; the non-printer file name and the entry key are the same
     * string.
     */
    public static final String BOUND_DEVICE_INFO_LIST_PRINTER_KEY = "BOUND_DEVICE_INFO_LIST_PRINTER";
    public static final String BOUND_DEVICE_INFO_LIST_ALT_KEY = "BOUND_DEVICE_INFO_LIST";
    public static final String AT_SEPARATOR = "@";

    //最后一个连接的打印机
    public static final String LAST_CONNECT_PRINTER_MAC_KEY = "LAST_CONNECT_PRINTER_MAC";
    /**
     * Stored as a long; getLastConnectPrinter returns it as a decimal string, "0" when nothing is
     * saved.
     */
    public static final String LAST_CONNECT_PRINTER_TIME_KEY = "LAST_CONNECT_PRINTER_TIME";

    //设置近期使用的标签样式
    public static void setRecentUsedLabelTemplate(Context context, String recentUsedLabelTemplate) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("recent_used_label_template", recentUsedLabelTemplate);
        spe.apply();
    }

    public static void setStartPermission(Context context, boolean show) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(START_PERMISSION_KEY, show);
        spe.apply();
    }

    /**
     * The key is SKIP_GUIDE_KEY followed by the type, so type 2 writes "sp_skip_guid2";
     * isSkipGuide reads the same key.
     */
    public static void setSkipGuide(int type, boolean check) {
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(SKIP_GUIDE_KEY + type, check);
        spe.apply();
    }

    public static void setDisagreePermission(Context context, boolean disagree) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(DISAGREE_PERMISSION_KEY, disagree);
        spe.apply();
    }

    /**
     * Removes every entry in USER_INFO_PREF, including agreement, guide flags and printer
     * settings; bound device lists and drawing files are in other files and stay. A null context
     * does nothing.
     */
    public static void clearUserInfo(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.clear();
        spe.apply();
    }

    /**
     * Returns a new list that is empty when nothing is stored, the JSON cannot be parsed, or any
     * exception occurs, because exceptions are swallowed; the stored value must be a JSON array of
     * strings as given to setBoundDeviceList.
     */
    public static List<String> getBoundDeviceList(Context context, boolean isPrinter) {
        List<String> list = new ArrayList<>();
        try {
            String spName = isPrinter ? BOUND_DEVICE_INFO_LIST_PRINTER_KEY : BOUND_DEVICE_INFO_LIST_ALT_KEY;
            SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            String listStr = sp.getString(BOUND_DEVICE_INFO_LIST_KEY, "");
            if (!TextUtils.isEmpty(listStr)){
                List<String> storedList = JSON.parseArray(listStr, String.class);
                if (storedList != null && !storedList.isEmpty()) {
                    list.addAll(storedList);
                }
            }
        } catch (Exception e)
        {
            e.getMessage();
        }
        return list;
    }

    /**
     * 获取最后 (6项): pt窗宽, 高, 纸类型, 类型, 形状, 直径
     */
    public static int[] getPtLastParams(String spTypeInput){
        // Layout: 0 width, 1 height, 2 paper type, 3 device code, 4 shape, 5 circle diameter.
        int[] params = new int[6];
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        // With no type given, the last saved device code is used, or 9509 if none was saved.
        if (TextUtils.isEmpty(spTypeInput)){
            params[3] = sp.getInt(LAST_PT_TYPE_KEY, TextUtils.isEmpty(spTypeInput) ? 9509 : Integer.parseInt(spTypeInput));
        } else {
            // Mapped by AppUtils.toDeviceCode as setPtLastParams maps it, so both use one key. A
            // non-numeric result throws NumberFormatException, which is not caught here.
            params[3] = Integer.parseInt(AppUtils.toDeviceCode(spTypeInput));
        }
        // All later entries add this code to their key; for example, code 9528 reads width from
        // "sp_last_pt_with9528".
        String code = String.valueOf(params[3]);
        // Width defaults to 12 when PrintState.isKnownModel accepts the display name for this
        // code, else 40. Height defaults to 40 or 30 from PrintState.isFastPrint at call time,
        // so a missing entry can read differently between calls.
        params[0] = sp.getInt(LAST_PT_WIDTH_KEY +code,PrintState.isKnownModel(AppUtils.displayNameForCode(code)) ? 12 :40);
        params[1] = sp.getInt(LAST_PT_HEIGHT_KEY +code,PrintState.isFastPrint ? 40 : 30);
        //9528默认连续纸
        if ("9528".equals(code)){
            params[2] = sp.getInt(LAST_PT_PAPER_TYPE_KEY +code, Constant.LabelPaperType.continuous.getValue());
        } else {
            params[2] = sp.getInt(LAST_PT_PAPER_TYPE_KEY +code, Constant.LabelPaperType.gap.getValue());
        }
        // Without saved values, shape defaults to square and diameter to 40.
        params[4] = sp.getInt(LAST_PT_SHARPE_KEY +code, Constant.LabelPaperShape.square.getValue());
        params[5] = sp.getInt(LAST_PT_CIRCLE_DIAMETER_KEY +code, 40);
        return params;
    }

    /**
     * 获取最后pt设置, 第一次显示, 最后保存类型, 9520打印标签
     */
    public static int[] getPtSelectInfo(Context context){
        // result[0] is the first-show flag (default 0), result[1] the last selected type (default
        // 9503, and a stored 1 also reads as 9503), and result[2] the 9520 label flag as 0 or 1.
        int[] result = new int[3];
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        result[0] = sp.getInt(FIRST_SHOW_PT_SELECT_KEY, 0);
        int lastType = sp.getInt(PT_SELECT_TYPE_KEY, 9503);
        if (1 == lastType){
            //兼容
            lastType = 9503;
        }
        result[1] = lastType;
        result[2] = sp.getInt(SHOW_9520_LABEL_KEY,0);
        return result;
    }

    /**
     * Agreement holds only for the version code it was saved with. Example: agreed at version 10,
     * app now at 11 gives false and resets guides 1 to 3 so they show again. Before any agreement,
     * the saved version is 0, so any positive version code also takes this path. The method writes
     * as it reads, and setAgreeDeclarationTerms must store the new version before the saved flag
     * is returned again.
     */
    public static boolean isAgreeDeclarationTerms(Context context){
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        int lastVersion = AppUtils.getVersionCode(context);
        int accept_last_version = sp.getInt(AGREE_DECLARATION_TERMS_VERSION_KEY,0);
        if (lastVersion > accept_last_version){
            // 说明 更新了软件, 需要重新显示一下引导
            setSkipGuide(1,false);
            setSkipGuide(2,false);
            setSkipGuide(3,false);
            return false;
        }
        return sp.getBoolean(AGREE_DECLARATION_TERMS_KEY, false);
    }

    public static int getDrawPenSize(Context context){
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        // The pen size defaults to 2 when nothing is saved.
        return sp.getInt(DRAW_PEN_SIZE_KEY, 2);
    }

    public static boolean isFileOpenDetailSet(Context context){
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        return sp.getBoolean(FILE_OPEN_DETAIL_SET_KEY, false);
    }

    /**
     * array[0] is the MAC address, or "" if none; array[1] is the saved time in decimal.
     */
    public static String[] getLastConnectPrinter(Context context){
        String[] array = new String[2];
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        array[0] = sp.getString(LAST_CONNECT_PRINTER_MAC_KEY, "");
        array[1] = String.valueOf(sp.getLong(LAST_CONNECT_PRINTER_TIME_KEY, 0));
        return array;
    }

    /**
     * Slashes become dots because preference file names may not contain a path separator; e.g.
     * "a/b" reads the file "a.b". Missing entries give empty strings, size 0x0 and
     * Constant.DEFAULT_PRESSURE_MAX as the mode. fileParams must not be null.
     */
    public static DrawTable getDrawTable(Context context, String fileParams){
        DrawTable drawTable;
        String prefsFileKey = fileParams;
        if (prefsFileKey.contains("/")){
            prefsFileKey = prefsFileKey.replaceAll("/", ".");
        }
        SharedPreferences fileSp = context.getSharedPreferences(prefsFileKey, Context.MODE_PRIVATE);
        // The fourth argument is the literal 0, and the name passed on is the dot form of the key.
        drawTable = new DrawTable(fileSp.getString(PIC_E_KEY, ""), fileSp.getInt(PIC_WIDTH_KEY, 0), fileSp.getInt(PIC_HEIGHT_KEY, 0),0, fileSp.getString(PIC_INFO_KEY, ""), prefsFileKey, fileSp.getInt(PIC_PM_KEY, Constant.DEFAULT_PRESSURE_MAX));
        return drawTable;
    }

    /**
     * Unlike getDrawTable, reads a fixed file sp_key that holds one drawing, and returns its data
     * only when the stored PIC_NAME matches fileParams after slash-to-dot conversion; otherwise it
     * returns an empty DrawTable. Example: a drawing saved as "a/b" stores "a.b", so "a/b" or
     * "a.b" both match. fileParams must not be null.
     */
    public static DrawTable getDrawTableByName(Context context, String sp_key, String fileParams){
        DrawTable drawTable;
        String prefsFileKey = fileParams;
        if (prefsFileKey.contains("/")){
            prefsFileKey = prefsFileKey.replaceAll("/", ".");
        }
        SharedPreferences fileSp = context.getSharedPreferences(sp_key, Context.MODE_PRIVATE);
        String picName = fileSp.getString(PIC_NAME_KEY, "");
        if (picName.equals(prefsFileKey)){
            drawTable = new DrawTable(fileSp.getString(PIC_E_KEY, ""), fileSp.getInt(PIC_WIDTH_KEY, 0), fileSp.getInt(PIC_HEIGHT_KEY, 0),0, fileSp.getString(PIC_INFO_KEY, ""), prefsFileKey, fileSp.getInt(PIC_PM_KEY, Constant.DEFAULT_PRESSURE_MAX));
        } else {
            drawTable = new DrawTable();
        }
        return drawTable;
    }

    /**
     * 获取保存的最后图片名称
     */
    public static String getPicName(Context context, String sp_key){
        SharedPreferences fileSp = context.getSharedPreferences(sp_key, Context.MODE_PRIVATE);
        // Returns "" when no drawing name is stored in that file.
        return fileSp.getString(PIC_NAME_KEY, "");
    }

    /**
     * 记录用户 打印机相机设置 状态
     */
    public static boolean isPrinterCameraSet(Context context){
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        // The camera setting counts as on (true) until it is first saved.
        return sp.getBoolean(PRINTER_CAMERA_SET_KEY, true);
    }

    public static float[] getPtDefaultHeight(Context context){
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        // Returns the enable flag (1 or 0) and the height, with defaults 0 (off) and 12.
        return new float[]{sp.getFloat(PT_DEFAULT_HEIGHT_ENABLE_KEY, 0), sp.getFloat(PT_DEFAULT_HEIGHT_KEY, 12)};
    }

    public static String getRecentUsedLabelTemplate(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        return sp.getString("recent_used_label_template", "");
    }

    public static boolean isShowStartPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        // The start permission flag defaults to false.
        return sp.getBoolean(START_PERMISSION_KEY, false);
    }

    /**
     * listString is stored as given; getBoundDeviceList parses it as a JSON array of strings, so
     * callers must pass that format. Exceptions are swallowed, and then nothing is written.
     */
    public static void setBoundDeviceList(Context context, String listString, boolean isPrinter) {
        try {
            String spName = isPrinter ? BOUND_DEVICE_INFO_LIST_PRINTER_KEY : BOUND_DEVICE_INFO_LIST_ALT_KEY;
            SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();
            spe.putString(BOUND_DEVICE_INFO_LIST_KEY, listString);
            spe.apply();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void setPtLastParams(String type, int width, int height, int paperType, int sharpe, int diameter){
        // The code must parse as an int, or NumberFormatException is thrown before anything is
        // written. Example: a type that maps to "9528" stores 9528 as the last type plus
        // "sp_last_pt_with9528" and the other keys, so getPtLastParams with an empty type returns
        // these values.
        String ctypeCode = AppUtils.toDeviceCode(type);
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt(LAST_PT_TYPE_KEY, Integer.parseInt(ctypeCode));
        spe.putInt(LAST_PT_WIDTH_KEY + ctypeCode, width);
        spe.putInt(LAST_PT_HEIGHT_KEY + ctypeCode, height);
        spe.putInt(LAST_PT_PAPER_TYPE_KEY + ctypeCode, paperType);
        spe.putInt(LAST_PT_SHARPE_KEY + ctypeCode, sharpe);
        spe.putInt(LAST_PT_CIRCLE_DIAMETER_KEY + ctypeCode, diameter);
        spe.apply();
    }

    /**
     * 保存pt选择信息
     */
    public static void setPtSelectInfo(Context context, boolean type, int selectType, boolean print9520Label){
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        // The first-show flag is stored inverted: true saves 0, false saves 1.
        spe.putInt(FIRST_SHOW_PT_SELECT_KEY, type ? 0 : 1);
        spe.putInt(PT_SELECT_TYPE_KEY, selectType);
        // The label flag changes only for types PrintState.is9520or9530 accepts; for others the
        // previous value stays.
        if (PrintState.is9520or9530(selectType)){
            spe.putInt(SHOW_9520_LABEL_KEY, print9520Label ? 1 : 0);
        }
        spe.apply();
    }

    /**
     * Reads the key setSkipGuide writes for this type; the default is false, so the guide shows.
     */
    public static boolean isSkipGuide(int type){
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        return sp.getBoolean(SKIP_GUIDE_KEY + type, false);
    }

    /**
     * 是否同意免责声明
     */
    public static void setAgreeDeclarationTerms(Context context, boolean isAgree){
        // The current version code is saved even when isAgree is false, which lets
        // isAgreeDeclarationTerms return the saved flag until the version rises.
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(AGREE_DECLARATION_TERMS_KEY, isAgree);
        spe.putInt(AGREE_DECLARATION_TERMS_VERSION_KEY, AppUtils.getVersionCode(context));
        spe.apply();
    }

    public static void setFileOpenDetailSet(Context context, boolean isOpenDetail){
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(FILE_OPEN_DETAIL_SET_KEY, isOpenDetail);
        spe.apply();
    }

    public static void setLastConnectPrinter(Context context, String mac, long time){
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(LAST_CONNECT_PRINTER_MAC_KEY, mac);
        spe.putLong(LAST_CONNECT_PRINTER_TIME_KEY, time);
        spe.apply();
    }

    /**
     * 保存绘制图片相关信息
     * @param context 上下文
     * @param picW 绘制图片宽度
     * @param picH 绘制图片高度
     * @param picI 绘制图片数据
     * @param prefsFileKey 保存的文件名称(sp文件名称)
     */
    public static void saveDrawTable(Context context, String picE, int picW, int picH, String picI, String prefsFileKey, int pmode){
        // An empty name saves and deletes nothing.
        if (TextUtils.isEmpty(prefsFileKey)){
            return;
        }
        // The same slash-to-dot conversion as in getDrawTable, so both use the same preference
        // file.
        if (prefsFileKey.contains("/")){
            prefsFileKey = prefsFileKey.replaceAll("/", ".");
        }
        // Empty data means delete: commit clears the entries at once, so the cached in-memory
        // preferences are empty as well, and then the XML file in the app's shared_prefs folder is
        // removed.
        if (TextUtils.isEmpty(picI)){
            //为空时删除文件
            context.getSharedPreferences(prefsFileKey, Context.MODE_PRIVATE).edit().clear().commit();
            FileUtils.deleteRecursive(new File("/data/data/" + context.getPackageName() + "/shared_prefs/" + prefsFileKey + ".xml"));
            return;
        }
        SharedPreferences fileSp = context.getSharedPreferences(prefsFileKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = fileSp.edit();
        editor.putInt(PIC_WIDTH_KEY, picW);
        editor.putInt(PIC_HEIGHT_KEY, picH);
        editor.putInt(PIC_PM_KEY, pmode);
        editor.putString(PIC_INFO_KEY, picI);
        editor.putString(PIC_E_KEY, picE);
        // Stores the converted name, so getPicName on this file returns the dot form.
        editor.putString(PIC_NAME_KEY, prefsFileKey);
        editor.apply();
    }

    /**
     * 保存绘制图片相关信息, 多个图片
     * @param context 上下文
     * @param picW 绘制图片宽度
     * @param picH 绘制图片高度
     * @param picI 绘制图片数据
     * @param picName 保存的图片名称
     */
    public static void saveDrawTableWithName(Context context, String sp_key, String picE, int picW, int picH, String picI, String picName, int pmode){
        if (TextUtils.isEmpty(picName)){
            return;
        }
        // Converted so the stored name matches the converted fileParams in getDrawTableByName.
        if (picName.contains("/")){
            picName = picName.replaceAll("/", ".");
        }
        // Deleting clears the whole sp_key file, because each such file holds a single drawing.
        if (TextUtils.isEmpty(picI)){
            //为空时删除文件
            context.getSharedPreferences(sp_key, Context.MODE_PRIVATE).edit().clear().commit();
            FileUtils.deleteRecursive(new File("/data/data/" + context.getPackageName() + "/shared_prefs/" + sp_key + ".xml"));
            return;
        }
        // Saving overwrites whatever drawing this file held before, along with its name.
        SharedPreferences sp = context.getSharedPreferences(sp_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PIC_WIDTH_KEY, picW);
        editor.putInt(PIC_WIDTH_KEY, picW);
        editor.putInt(PIC_HEIGHT_KEY, picH);
        editor.putInt(PIC_PM_KEY, pmode);
        editor.putString(PIC_INFO_KEY, picI);
        editor.putString(PIC_E_KEY, picE);
        if (TextUtils.isEmpty(picI)){
            editor.putString(PIC_NAME_KEY, "");
        } else {
            editor.putString(PIC_NAME_KEY, picName);
        }
        editor.apply();
    }

    public static void setPrinterCameraSet(Context context, boolean isCameraSet){
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(PRINTER_CAMERA_SET_KEY, isCameraSet);
        spe.apply();
    }

    public static void setPtDefaultHeight(Context context, boolean enable, float height){
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        // The enable flag is saved as float 1 or 0 because getPtDefaultHeight reads both values as
        // floats.
        spe.putFloat(PT_DEFAULT_HEIGHT_KEY, height);
        spe.putFloat(PT_DEFAULT_HEIGHT_ENABLE_KEY, enable ? 1 : 0);
        spe.apply();
    }

}
