/*
 * Holds compile-time string constants for the real-name flow: the face-check and OCR business IDs
 * and the command string "next".
 */
package com.renmera.renmera_secure_business.realnameauth

class Constant {
    companion object {
        /**
         * 实名认证 - 人脸核验业务 ID
         */
        const val FACE_BODY_BUSINESS_ID = "YOUR_FACE_BODY_BUSINESS_ID"

        /**
         * ocr 业务 ID
         */
         const val OCR_BUSINESS_ID = "YOUR_OCR_BUSINESS_ID"

        /**
         * 下一步指令
         */
        const val COMMAND_NEXT = "next"
    }
}
