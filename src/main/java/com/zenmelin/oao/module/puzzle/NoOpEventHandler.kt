package com.zenmelin.oao.module.puzzle

import app.mvvm.ext.Result2

//处理加载事件
val NoOpEventHandler = { loading: Result2.Loading -> }
