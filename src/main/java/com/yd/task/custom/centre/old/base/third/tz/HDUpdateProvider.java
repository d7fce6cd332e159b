package com.yd.task.custom.centre.old.base.third.tz;

import androidx.core.content.FileProvider;

/**
 * 下载的应用安装包的文件提供者（&lt;包名&gt;.hd_update.provider），供 TaskSingleAdDialog 交给安装器
 */
public class HDUpdateProvider extends FileProvider {
}
