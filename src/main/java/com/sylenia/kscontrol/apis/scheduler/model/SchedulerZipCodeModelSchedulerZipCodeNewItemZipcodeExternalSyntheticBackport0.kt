package com.sylenia.kscontrol.apis.scheduler.model
