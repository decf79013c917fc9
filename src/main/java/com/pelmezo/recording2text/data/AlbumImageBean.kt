/*
 * Holds image items together with a hash set of album strings.
 */
package com.pelmezo.recording2text.data

class AlbumImageBean(val list: List<AlbumImageItem>,val albumHashSet: HashSet<String>)
