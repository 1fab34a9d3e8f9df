/*
 * Display-frequency options, each pairing a string code with a Chinese description.
 */
package com.renmera.coach.bean

enum class Frequency(val showFrequency: String, val chineseDesc: String) {
    ONE_DAY_ONCE("1", "一天一次"),
    ONLY_ONCE("2", "仅出现一次"),
    EVERY_TIME("3", "每次打开都展示");
}
