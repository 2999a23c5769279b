<%@ include file="header.jspf" %>
<h1>CCN messages of the person</h1>
<p><a href="ccnMessages.do?method=Messages">Search the CCN messages</a></p>
</body></html>
