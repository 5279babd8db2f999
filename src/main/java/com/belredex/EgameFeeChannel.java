/*
 * Names the channel a successful fee can report; OTHER_PAY is its only constant.
 */
package com.belredex;

public enum EgameFeeChannel {
    OTHER_PAY
}
