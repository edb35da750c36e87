// Stand-in for the Bugfender remote-logging SDK (the one version served lacks these members): see README.md.
package com.bugfender.sdk

enum class LogLevel { Debug, Error, Fatal, Info, Trace, Warning }
