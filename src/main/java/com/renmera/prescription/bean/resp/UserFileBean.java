package com.renmera.prescription.bean.resp;

import java.io.Serializable;

/**
 * 历史处方详情里的学员档案（页面不读其中字段，学员信息另由 queryLearnerFileIndex 取得）。
 */
public class UserFileBean implements Serializable {
}
