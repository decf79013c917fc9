/*
 * Names the two guide actions a step listener can report: go to the next page, or skip the guide.
 */
package com.pelmezo.recording2text.module.start.activity

enum class GuideStep{
    btnNextStep,//下一步
    btnSkip,//跳过引导
}
