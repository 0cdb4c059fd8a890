package de.pelroro.dlf24.ui.common.views

private const val DEFAULT_TYPE = 0
