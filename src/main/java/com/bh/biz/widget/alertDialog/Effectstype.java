/*
 * Names of dialog entrance effects that NiftyDialogBuilder.withEffect accepts.
 */
package com.bh.biz.widget.alertDialog;

/**
 * 对话框出现的动画效果
 */
public enum Effectstype {
	Fadein, Slideleft, Slidetop, SlideBottom, Slideright, Fall, Newspager, Fliph, Flipv, RotateBottom, RotateLeft, Slit, Shake, Sidefill
}
