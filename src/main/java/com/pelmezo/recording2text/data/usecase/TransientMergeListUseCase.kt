/*
 * Stores the passed LinkedList of FileExtItem itself, so anyone holding it can still change it.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.data.items.FileExtItem

import java.util.LinkedList

class TransientMergeListUseCase(val selectList: LinkedList<FileExtItem>) : UseCase
