package de.quatetor.dlf24;

/**
 * Main activity of the DLF24 app.
 */
public final class MainActivity extends de.pelroro.dlf24.ui.MainActivity {}
