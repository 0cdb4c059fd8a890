package de.quatetor.dlf24;

import E2.BaseActivity;

/**
 * Main activity of the DLF24 app.
 */
public final class MainActivity extends BaseActivity {}
