/*
 * Declares an empty RequestBase subclass that adds no members.
 */
package com.pelmezo.recording2text.network.request

import com.pelmezo.recording2text.request.RequestBase

class AccountRequestStub : RequestBase() {

}
