package com.jalvorix.ad.sdk;

public interface JalvoRixVideoListener extends JalvoRixBaseListener {
}
