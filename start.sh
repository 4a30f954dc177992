#!/usr/bin/env bash
# Builds CleanView and starts it in the stand-in game, through the stand-in loader that applies
# its mixins. Arguments are slider changes, such as "Right Hand/Translations/X=0.25".
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -Xshare:off -Djava.system.class.loader=net.fabricmc.loader.impl.TransformingClassLoader -Dfabric.gameDir=run \
    -cp "cleanview/target/classes:$(cat cleanview/target/classpath.txt)" net.minecraft.client.main.Main "$@"
