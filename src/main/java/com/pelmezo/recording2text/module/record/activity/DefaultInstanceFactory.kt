/*
 * Supplies a lambda that builds a new PlayerModel on each call.
 */
package com.pelmezo.recording2text.module.record.activity

val DefaultInstanceFactory = { PlayerModel() }
