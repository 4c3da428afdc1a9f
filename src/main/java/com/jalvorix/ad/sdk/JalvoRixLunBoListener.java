package com.jalvorix.ad.sdk;

public interface JalvoRixLunBoListener extends JalvoRixAdListener {
}
