/*
 * Holds an array of permission strings as one request value.
 */
package com.pelmezo.recording2text.data.ui

class PermissionReqBean(val permissions: Array<String>)
