/*
 * Measures files and directory trees in bytes and gives the total either as labelled text with a
 * unit chosen by size or as a number in a unit the caller picks. formatPathSize and getSizeInUnit
 * pick getDirectorySize, which recurses into subdirectories, or getSingleFileSize for a plain
 * file, and pass the byte count to formatSize or convertSize. A failure while measuring is
 * printed, and the size stays 0.
 */
package com.pritarel.ilabel.util;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class FileSizeUtil {

    /**
     * Unit codes for convertSize; each step up is a factor of 1024.
     */
    public static final int UNIT_B = 1;
    public static final int UNIT_KB = 2;
    public static final int UNIT_MB = 3;
    public static final int UNIT_GB = 4;



    private static double convertSize(long size,int unit){
        // Rounds to two decimals by formatting and parsing the text back; US symbols keep the
        // decimal separator a dot so Double.valueOf can read it. For example, 1536 bytes in
        // UNIT_KB gives 1.5, which becomes "1.50" and then 1.5, and a value below 1 such as ".50"
        // still parses as 0.5. An unknown unit gives 0.
        NumberFormat nf = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double dd = 0;
        switch (unit){
            case UNIT_B:
                dd = Double.valueOf(nf.format((double) size));
                break;
            case UNIT_KB:

                dd = Double.valueOf(nf.format(size/1024.0));
                break;
            case UNIT_MB:
                dd = Double.valueOf(nf.format(size/(1024.0*1024.0)));
                break;
            case UNIT_GB:
                dd = Double.valueOf(nf.format(size/(1024.0*1024.0*1024.0)));
                break;
            default:
                break;
        }
        return dd;
    }

    public static String formatSize(long size) {
        // Picks the largest unit the size reaches, each threshold 1024 times the one before, and
        // prints two decimals with the default locale's symbols. For example, 1536 gives "1.50KB"
        // and 500 gives "500.00B"; 1024 * 1024 * 1024 still fits in an int.
        NumberFormat nf = new DecimalFormat("#.00");
        if(size == 0)
            return "0B";
        else if (size < 1024)
            return nf.format((double) size) + "B";
        else if (size < 1024 * 1024) {
            return nf.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return nf.format(size / (1024.0 * 1024.0)) + "MB";
        } else {
            return nf.format(size / (1024.0 * 1024.0 * 1024))
                    + "GB";
        }
    }

    public static String formatPathSize(String path) {
        long size = 0;
        File file = new File(path);
        try {
            if (file.isDirectory()) {
                size = getDirectorySize(file);
            } else {
                size = getSingleFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatSize(size);
    }

    /**
     * The size is taken from the file length. A path that does not exist is created as an empty file
     * and reports 0.
     */
    private static long getSingleFileSize(File file) throws Exception{
        if(file.exists()){
            FileInputStream is=null;
            is=new FileInputStream(file);
            long size = file.length();

            is.close();
            return size;
        }
        else {
            file.createNewFile();
        }
        return 0;
    }

    /**
     * A null file gives 0 in any unit.
     */
    public static double getSizeInUnit(File file,int unit){
        long size = 0;
        if (file != null) {
            try {
                if (file.isDirectory()) {
                    size = getDirectorySize(file);
                } else {
                    size = getSingleFileSize(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertSize(size,unit);
    }

    public static double getPathSizeInUnit(String path,int unit){
        File file = new File(path);
        return getSizeInUnit(file,unit);
    }

    private static long getDirectorySize(File file) throws Exception{
        // Sums plain files at every depth, and directories themselves add nothing. listFiles gives
        // null for a path that is not a readable directory, which counts as 0.
        File[] files = file.listFiles();
        long size = 0;
        if (files == null)
            return 0;
        for(int i = 0; i < files.length; i++){
            size = size + (files[i].isDirectory() ? getDirectorySize(files[i])
                    : getSingleFileSize(files[i]));
        }
        return size;
    }

}
