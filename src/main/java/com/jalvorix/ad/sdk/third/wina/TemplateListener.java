/*
 * Hears a template's render failure, its show and each click.
 */
package com.jalvorix.ad.sdk.third.wina;

public interface TemplateListener {
    void onRenderFail(String message);

    void onShow();

    void onClick();
}
