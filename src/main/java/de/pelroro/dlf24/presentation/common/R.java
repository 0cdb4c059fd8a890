package de.pelroro.dlf24.presentation.common;

public final class R {
    private R() {
    }
}
