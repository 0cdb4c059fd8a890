package de.pelroro.dlf24.presentation.legal;

public final class R {
    private R() {
    }
}
