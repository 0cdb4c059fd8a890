package de.pelroro.dlf24.presentation.audioplayer;

public final class R {
    private R() {
    }
}
