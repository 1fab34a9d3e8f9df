/*
 * Holds a file name and a boxed finish flag behind accessors; the no-argument constructor leaves
 * both null, while the other sets both at once.
 */
package com.renmera.prescription.bean.resp;

import java.io.Serializable;

public class FileFinishBean implements Serializable {

    private static final long serialVersionUID = 7857776869300456796L;
    private Integer isFinished;
    private String fileName;

    public FileFinishBean(){}

    public FileFinishBean(Integer isFinished,String fileName){
        this.isFinished=isFinished;
        this.fileName=fileName;
    }

    /**
     * Returns the boxed value as stored, so it can be null and unboxing it to int would throw.
     */
    public Integer getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(Integer isFinished) {
        this.isFinished = isFinished;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
