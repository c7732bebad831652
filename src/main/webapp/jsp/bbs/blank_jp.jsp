<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" %>
<html><head><title>掲示板</title></head><body></body></html>
