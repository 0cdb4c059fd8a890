package de.pelroro.dlf24.presentation.newsdetails;

public final class R {
    private R() {
    }
}
