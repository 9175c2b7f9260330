/*
 * The rename dialog reused unchanged, with its layout, callbacks and cursor placement.
 */
package com.garlerel.cloudplate.view;

import android.content.Context;

/**
 * 
 * @Description: 创建文件夹
 */
public class CreateFolderDialog extends RenameDialog{


	public CreateFolderDialog(Context context) {
		super(context);
	}
}
