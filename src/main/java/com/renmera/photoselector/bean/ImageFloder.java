package com.renmera.photoselector.bean;

/**
 * 旧的图片文件夹（相册弹窗的类型参数；行数据已改用 Album）
 */
public class ImageFloder {
}
