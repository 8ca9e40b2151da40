package com.rentevan.hanumanchalisa.listener;

/**
 * Reports the position of a tapped list row.
 */
public interface ItemClickCallBack {
    void clickPosition(int position);
}
