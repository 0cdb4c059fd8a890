@file:JvmName("BindersKt")

package de.pelroro.dlf24.ui.common.rx.binders

import java.lang.ref.WeakReference
import java.util.WeakHashMap

//Speichert die UiBinder je gebundenem Objekt, beides nur schwach referenziert
val uiBinders = WeakHashMap<Any, WeakReference<out UiBinder>>()
