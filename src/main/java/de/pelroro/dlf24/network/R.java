package de.pelroro.dlf24.network;

public final class R {
    private R() {
    }
}
