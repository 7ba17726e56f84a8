/*
 * Creates a Moshi builder with reflection-based Kotlin adapters, ready for more adapters.
 */
package de.pelberel.toxfox.data.common

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

fun moshiBuilder(): Moshi.Builder = Moshi.Builder().add(KotlinJsonAdapterFactory())
