package de.pelroro.dlf24.presentation.settings;

public final class R {
    private R() {
    }
}
