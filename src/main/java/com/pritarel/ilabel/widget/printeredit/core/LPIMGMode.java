/*
 * Modes of the image editor; ImageEditCore tests only for CLIP.
 */
package com.pritarel.ilabel.widget.printeredit.core;

public enum LPIMGMode { NONE, CLIP, TEXT, YINZHANG, MUBAN, WHITEBLACK, ROTATE, BEIJING }
