#!/bin/bash
# Instala e inicia o Firebird 3.0 (SYSDBA/masterkey) e o CUPS com a impressora virtual CUPS-PDF,
# stand-in da impressora de ingressos; cria o banco a partir do schema. Rodar como root.
set -e
cd "$(dirname "$0")"
PACOTES="firebird3.0-server cups cups-bsd printer-driver-cups-pdf openjdk-17-jdk-headless maven"
dpkg -s $PACOTES >/dev/null 2>&1 || (apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y $PACOTES)

/etc/init.d/firebird3.0 start
/etc/init.d/cups start
until (: </dev/tcp/localhost/3050) 2>/dev/null && lpstat -r >/dev/null 2>&1; do sleep 1; done

lpstat -v PDF >/dev/null 2>&1 || lpadmin -p PDF -E -v cups-pdf:/ -P /usr/share/ppd/cups-pdf/CUPS-PDF_opt.ppd
lpadmin -d PDF

# O pacote da ao SYSDBA uma senha aleatoria, guardada em SYSDBA.password.
. /etc/firebird/3.0/SYSDBA.password
BANCO=/var/lib/firebird/3.0/data/ingressos.fdb
{
    if [ -e $BANCO ]; then
        echo "connect 'localhost:$BANCO';"
    else
        echo "create database 'localhost:$BANCO' default character set WIN1252;"
        cat src/main/resources/ingressos.sql
    fi
    echo "alter user SYSDBA password 'masterkey';"
} | isql-fb -q -b -user SYSDBA -password "$ISC_PASSWORD"
sed -i 's/^ISC_PASSWORD=.*/ISC_PASSWORD="masterkey"/' /etc/firebird/3.0/SYSDBA.password
