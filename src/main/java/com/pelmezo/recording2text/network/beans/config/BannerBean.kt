package com.pelmezo.recording2text.network.beans.config

import OooOOO0.OooOo00

/**
 * id is fixed at construction; only url can be reassigned later.
 */
@OooOo00
class BannerBean(val id: Int, var url: String)
