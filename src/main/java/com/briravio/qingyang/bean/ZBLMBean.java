package com.briravio.qingyang.bean;

/**
 * Same shape as a CMS column item (thumb/title/links)
 */
public class ZBLMBean extends TitleTabBean {
}
