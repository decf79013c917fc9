/*
 * A marker type with no members, handed to PayViewModelFactory.
 */
package com.pelmezo.recording2text.module.buy.activity

interface PayCallback
