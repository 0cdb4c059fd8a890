package de.pelroro.dlf24.presentation.newslist;

public final class R {
    private R() {
    }
}
